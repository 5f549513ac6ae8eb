/*
 * Plain data holder for one question-and-answer entry, with its videos, author, follow flag,
 * list-position tracking fields and share details; all fields are public and unvalidated.
 */
package com.dorvatro.klmvideo.resultbean;

import java.util.List;

public class Answer {
    public int fn;
    public int vn;
    public String wendaId;
    public String title;
    public String icon;
    public String type;
    public List<Video> videos;
    public boolean isFollow;
    public User user;
    public boolean isShowTopDividerLine;
    public int eventPageNo;
    public int eventIndex;
    public String searchSid;
    public String labelId;
    public int refreshCount;
    public String cate_1;
    public String cate_2;
    public String st;
    public String tag;
    public String publishTime;
    public String sid;
    // 分享
    public String shareUrl;
    public String shareTitle;
    public String userId;
}
