/*
 * Exposure log made of parallel arrays; reportExposure fills entry i of each array from the same
 * item.
 */
package com.dorvatro.klmvideo.base.analytics.model;

public class LogExposed extends LogBase {
    public String[] uids;
    public String[] cateids;
    public String[] refreshs;
    public String[] docids;
    public String[] itemids;
    public String[] item_types;
    public String[] bucket_ids;
    public String[] strategy_ids;
    public String[] img_types;
    public String[] source;
}
