// Stand-in for AgentWeb's ChromeClientCallbackManager (com.just.library), which no registry serves.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
