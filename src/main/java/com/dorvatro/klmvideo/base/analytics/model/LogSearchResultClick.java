/*
 * Search result click log with uid, page, position and click id strings.
 */
package com.dorvatro.klmvideo.base.analytics.model;

public class LogSearchResultClick extends LogBase {
    public String uid;
    public String page;
    public String pos;
    public String click_id;
}
