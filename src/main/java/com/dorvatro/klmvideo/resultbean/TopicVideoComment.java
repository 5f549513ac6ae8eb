/*
 * Plain record pairing a topic id with a local video picture path.
 */
package com.dorvatro.klmvideo.resultbean;

public class TopicVideoComment {
    public String topicId;
    public String localVideoPicPath;
}
