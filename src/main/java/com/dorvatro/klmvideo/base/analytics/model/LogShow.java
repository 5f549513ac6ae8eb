/*
 * Show log with single uid, cateid and refresh strings plus per-item arrays for ids, types,
 * buckets, strategies and images.
 */
package com.dorvatro.klmvideo.base.analytics.model;

public class LogShow extends LogBase {
    public String uid;
    public String cateid;
    public String refresh;
    public String[] docids;
    public String[] itemids;
    public String[] item_types;
    public String[] bucket_ids;
    public String[] strategy_ids;
    public String[] img_types;
}
