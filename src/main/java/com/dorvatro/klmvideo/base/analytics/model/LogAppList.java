/*
 * Log carrying an array of app strings on top of the LogBase fields.
 */
package com.dorvatro.klmvideo.base.analytics.model;

public class LogAppList extends LogBase {
    public String[] apps;
}
