/*
 * Model for a user row: image, name, id, fn and vn values, a verify flag and display flags.
 */
package com.dorvatro.klmvideo.resultbean;

public class DetailCommentPodcastModel {

    public String imgUrl;
    public String userName;
    public String userId;
    public String fn;
    public boolean isVerify;
    public int vn;
    public boolean isAttention;
    public boolean isRecommendToggleOpen;
    public boolean isShowRecommendToggle;
    public boolean isShowDividerLine;

    public DetailCommentPodcastModel() {
    }

    /**
     * Parameter order differs from field order: isVerify comes before fn, so the fourth argument
     * is the boolean; the attention and toggle flags are left false.
     */
    public DetailCommentPodcastModel(String imgUrl, String userName, String userId, boolean isVerify, String fn, int vn) {
        this.imgUrl = imgUrl;
        this.userName = userName;
        this.userId = userId;
        this.isVerify = isVerify;
        this.fn = fn;
        this.vn = vn;
    }
}
