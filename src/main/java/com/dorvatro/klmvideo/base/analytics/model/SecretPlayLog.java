/*
 * Play log on the SecretLogBase fields with category, duration, position, video, st, sid and type
 * strings.
 */
package com.dorvatro.klmvideo.base.analytics.model;

public class SecretPlayLog extends SecretLogBase {
    public String cate_1;
    public String cate_2;
    public String duration;
    public String position;
    public String videoId;
    public String st;
    public String sid;
    public String type;
}
