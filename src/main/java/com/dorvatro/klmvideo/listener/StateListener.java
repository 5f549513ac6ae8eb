package com.dorvatro.klmvideo.listener;

/**
 * Single callback passing two integer values, load and others.
 */
public interface StateListener {
    void onState(int load, int others);
}
