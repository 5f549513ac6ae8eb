/*
 * Callback pair for a dialog's left and right button clicks.
 */
package com.dorvatro.klmvideo.listener;

public interface DialogListener {
   void leftClick();
   void rightClick();
}
