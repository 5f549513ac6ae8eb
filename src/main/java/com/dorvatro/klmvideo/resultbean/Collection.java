/*
 * Holder for a collection entry with cover, title, URL, status and times, plus isEdit and isCheck
 * flags kept alongside.
 */
package com.dorvatro.klmvideo.resultbean;

public class Collection {
    public long lastId;
    public String cover;
    public String title;
    public int status;
    public long createTime;
    public String url;
    public boolean isEdit;
    public boolean isCheck;
}
