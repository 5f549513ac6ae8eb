/*
 * Flat holder for a collected video. Fields of the video, of its user (suffix _user) and of up to
 * three streams (suffixes _stream_one, _stream_two and _stream_three) sit side by side instead of
 * in nested objects.
 */
package com.dorvatro.klmvideo.resultbean;

public class CollectVideo {
    public String url;
    public String type;
    public String title;
    public String tag;
    public String st;
    public String source;
    public String shareUrl;
    public String shareTitle;
    public String photo;
    public String photo_user;
    public String jumpUrl;
    public long publishTime;
    public String icon;
    public String description;
    public String userId;
    public String videoid;
    /**
     * Most _user fields are strings, even values such as sex, birthday and video count; the flags
     * are booleans and verify_user is an int.
     */
    public String role_user;
    public String nickName_user;
    public String sex_user;
    public String birthday_user;
    public String city_user;
    public String status_user;
    public String shareUrl_user;
    public String shareTitle_user;
    public String cate_1;
    public String cate_2;
    public String cover;
    public String description_user;
    public String createTime_user;
    public String modifyTime_user;
    public String id_user;
    public boolean exact_user;
    public int verify_user;
    public String ln_user;
    /**
     * fn_user is the only _user string that starts as empty instead of null.
     */
    public String fn_user = "";
    public boolean follow_user;
    public boolean couldShowFollow_user;
    public boolean hideTitle;
    public boolean isFollow_user;
    /**
     * Each stream has a quality and a URL here, plus size, width, height, duration, fps and
     * bitrate further down, one set per suffix.
     */
    public int quality_stream_one;
    public int quality_stream_two;
    public int quality_stream_three;
    public String url_stream_one;
    public String url_stream_two;
    public String url_stream_three;
    public boolean isShowRecommend_user;
    public String docid;
    public String videoCount_user;
    public boolean isRecommend;
    public boolean isAutoPlay;
    public int threshold;
    public int positionReportOnly;
    /**
     * id and current are boxed Long, so unlike the int and long fields they stay null when absent.
     */
    public Long id;
    public int cn;
    public int pn;
    public int ln;
    public int size_stream_one;
    public int width_stream_one;
    public int height_stream_one;
    public int duration_stream_one;
    public int fps_stream_one;
    public int bitrate_stream_one;
    public int size_stream_two;
    public int width_stream_two;
    public int height_stream_two;
    public int duration_stream_two;
    public int fps_stream_two;
    public int bitrate_stream_two;
    public int size_stream_three;
    public int width_stream_three;
    public int height_stream_three;
    public int duration_stream_three;
    public int fps_stream_three;
    public int bitrate_stream_three;
    public Long current;
    public int duration;
    public int currentPostion;
    public boolean isLike;
}
