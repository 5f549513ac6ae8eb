/*
 * Log with uid, category, docid, strategy, duration and total strings on top of LogBase.
 */
package com.dorvatro.klmvideo.base.analytics.model;

public class LogPlayHalf extends LogBase {
    public String uid;
    public String cateid;
    public String docid;
    public String strategy_id;
    public String duration;
    public String total;
}
