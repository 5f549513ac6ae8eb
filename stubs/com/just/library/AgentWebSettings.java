// Stand-in for AgentWeb's AgentWebSettings (com.just.library), which no registry serves.
package com.just.library;

import android.webkit.WebView;

public interface AgentWebSettings {
    AgentWebSettings toSetting(WebView webView);
}
