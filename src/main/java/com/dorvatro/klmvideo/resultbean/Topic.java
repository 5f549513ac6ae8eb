/*
 * Topic record with ids, titles, share fields, icons, paging and event values, a Video list, an
 * owning User, counts, follow and top flags, categories and a HighLight. It has no logic and is
 * shared by the search, list, trends and attention responses.
 */
package com.dorvatro.klmvideo.resultbean;

import java.util.List;

public class Topic {
    public String sid;
    public String searchSid;
    /**
     * searchSid and sid sit side by side and are set independently.
     */
    public String topicId;
    public String title;
    public String tag;           // 标签
    public String labelId;
    public String shareTitle;    // 分享标题
    public String shareUrl;      // 分享链接
    public String description;
    public String st;
    public String userId;
    public String icon;
    public String topicIcon;
    public String yicon;
    public String cover;
    public String type;
    public boolean online;
    public int eventIndex;
    public int eventPageNo;
    /**
     * Held as a String here, while other records in this package store publishTime as a long.
     */
    public String publishTime;
    /**
     * A long, like lastId in the live and attention records.
     */
    public long lastId;
    public List<Video> videos;
    public User user;
    public int vn;                  // 视频数量
    public int cn;                  // 评论数量
    public int ptn;                  // 参与数量
    public int fn;                  // 关注数量
    public boolean isFollow;
    public String cate_1;
    public String cate_2;
    public HighLight highlight;
    public boolean isTop;
    public int refreshCount;
    public boolean isShowTopDividerLine;
}
