/*
 * Holds play, like and comment counts as strings; the empty constructor leaves all three null, and
 * the other sets them in that order.
 */
package com.dorvatro.klmvideo.resultbean;

public class DetailCommentNumberModel {

    public String playTimes;
    public String likeCount;
    public String commentCount;

    public DetailCommentNumberModel() {
    }

    public DetailCommentNumberModel(String playTimes, String likeCount, String commentCount) {
        this.playTimes = playTimes;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
    }
}
