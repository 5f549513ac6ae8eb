/*
 * Field-only holder for one ad entry: title, image and icon, a jump URL, ad and plan ids, an
 * advertiser, top and divider flags, and event index and page-number ints.
 */
package com.dorvatro.klmvideo.resultbean;

public class AdLink {
    public Video video;
    public String type;
    public boolean isShowTopDividerLine;
    public String title;
    public String image;
    public String jumpUrl;
    public int eventIndex;
    public int eventPageNo;
    public String ast;
    public String adId;
    public String icon;
    public boolean isTop;
    public String advertiser;
    public String planId;
}
