/*
 * Location log: gps holds the DeviceInfo location string and time the epoch milliseconds as text.
 */
package com.dorvatro.klmvideo.base.analytics.model;

public class LogLocation extends LogBase {
    public String gps;
    public String time;
}
