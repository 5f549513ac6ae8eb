/*
 * One-method callback, close(), used to ask for a dialog's dismissal.
 */
package com.dorvatro.klmvideo.listener;

public interface DismissDialogListener {
     void close();
}
