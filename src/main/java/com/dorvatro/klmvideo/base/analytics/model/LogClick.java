package com.dorvatro.klmvideo.base.analytics.model;

public class LogClick extends LogBase {
    public String uid;
    public String cateid;
    public String refresh;
    public String docid;
    public String itemid;
    public String strategy_id;
    public String opt;
    public String opt_data;
    public String bucket_id;
    public String img_type;
    /** Position of a video clicked in a list: 1-based index and page number. */
    public String index;
    public String page_no;
}
