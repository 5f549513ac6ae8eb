package com.dorvatro.kiplayer.wrapper;

import com.dorvatro.klmvideo.base.Logger;

/**
 * The player library's log calls (d, i, w, e with a tag) go to the app's Logger.
 */
public class KiLogger extends Logger {
}
