// Stand-in for AgentWeb's AgentWeb (com.just.library), which no registry serves.
// A real web host: it puts the given WebView (under a thin progress line of the given colour) into the given parent, applies the settings and clients, reports page titles to the title callback and loads the URL.
package com.just.library;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        default_check, strict
    }

    public interface ILoader {
        void loadUrl(String url);
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public ILoader getLoader() {
        return new ILoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }
        };
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int indicatorColor;
        private int indicatorHeightDp = 2;
        private WebViewClient webViewClient;
        private AgentWebSettings settings;
        private WebChromeClient chromeClient;
        private WebView webView;
        private SecurityType securityType = SecurityType.default_check;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            this.indicator = true;
            return this;
        }

        public AgentBuilder setIndicatorColorWithHeight(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setAgentWebSettings(AgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setSecutityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            final WebView view = webView != null ? webView : new WebView(activity);
            (settings != null ? settings : WebDefaultSettingsManager.getInstance()).toSetting(view);
            if (webViewClient != null) {
                view.setWebViewClient(webViewClient);
            }
            LinearLayout frame = new LinearLayout(activity);
            frame.setOrientation(LinearLayout.VERTICAL);
            final ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            if (indicator) {
                progress.setMax(100);
                progress.getProgressDrawable().setTint(indicatorColor);
                int height = Math.round(indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
                frame.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            final WebChromeClient given = chromeClient;
            final ChromeClientCallbackManager.ReceivedTitleCallback callback = titleCallback;
            final boolean showProgress = indicator;
            view.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView v, int newProgress) {
                    if (showProgress) {
                        progress.setProgress(newProgress);
                        progress.setVisibility(newProgress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
                    }
                    if (given != null) {
                        given.onProgressChanged(v, newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView v, String title) {
                    if (given != null) {
                        given.onReceivedTitle(v, title);
                    }
                    if (callback != null) {
                        callback.onReceivedTitle(v, title);
                    }
                }
            });
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (parent != null) {
                parent.addView(frame, layoutParams != null ? layoutParams
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return new PreAgentWeb(new AgentWeb(view));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * This ready does nothing, because createAgentWeb has already applied the settings and
         * added the view; in the library, ready is where that setup is done.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null && url.length() > 0) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
