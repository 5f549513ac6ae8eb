/*
 * Single-method listener; implementers supply what happens in shareClose().
 */
package com.dorvatro.klmvideo.listener;

public interface ShareWindowCloseListener {
    void shareClose();

}
