/*
 * Voice comment holder whose string fields default to empty, not null, and whose int fields
 * default to zero.
 */
package com.dorvatro.klmvideo.resultbean;

public class AudioComment {
    public String audioFilePath = "";
    public String words = "";
    public String commentId = "";
    public String userId = "";
    public String videoId = "";
    public int audioLength;
    public int videoPosition;
}
