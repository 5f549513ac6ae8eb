/*
 * Play log adding only the played video's id to the LogBase fields.
 */
package com.dorvatro.klmvideo.base.analytics.model;

public class LogPlay extends LogBase {
    public String videoId;
}
