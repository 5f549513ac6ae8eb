/*
 * An empty package-private class with no fields or methods.
 */
package com.dorvatro.klmvideo.video;

class VideoPlaceholder {}
