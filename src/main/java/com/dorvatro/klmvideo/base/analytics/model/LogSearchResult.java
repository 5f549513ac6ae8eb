/*
 * Search result log with uid, query, page and total count strings.
 */
package com.dorvatro.klmvideo.base.analytics.model;

public class LogSearchResult extends LogBase {
    public String uid;
    public String query;
    public String page;
    public String total_num;
}
