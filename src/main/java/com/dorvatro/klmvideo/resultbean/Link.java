/*
 * Plain content-entry record with no logic. It holds ids, jump URL, titles, several image fields,
 * publish time as a long, display flags, and event index and page numbers. isShowCover is an int,
 * not a boolean.
 */
package com.dorvatro.klmvideo.resultbean;

public class Link {
    public String contentId;
    public String jumpUrl;
    public String contentType;
    public String title;
    public String cover;
    public String icon;
    public String iconV2;
    public String coverIcon;
    public String shareTitle;
    public String videoId;
    public long publishTime;
    public boolean isShowTopDividerLine;
    public boolean isTop;
    public boolean hideTitle;
    public boolean isHotLabel;
    public int vn;
    public int showType;
    public int eventIndex;
    public int eventPageNo;
    public int isShowCover;
    public String source;

}
