/*
 * Title row model pairing a title, play count and publish time with its Video.
 */
package com.dorvatro.klmvideo.resultbean;

public class DetailCommentTitleModel {

    // 标题
    public String title;
    // 播放量
    public int playTimes;
    // 发布日期(时间戳)
    public long publishTime;
    public Video video;

    /**
     * Takes publishTime before playTimes, so a long comes before an int.
     */
    public DetailCommentTitleModel(String title, long publishTime, int playTimes, Video video) {
        this.title = title;
        this.playTimes = playTimes;
        this.publishTime = publishTime;
        this.video = video;
    }
}
