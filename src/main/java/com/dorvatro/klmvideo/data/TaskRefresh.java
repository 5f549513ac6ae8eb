/*
 * Single-method callback for asking a listener to refresh its data.
 */
package com.dorvatro.klmvideo.data;

public interface TaskRefresh {
    public void onRefresh();
}
