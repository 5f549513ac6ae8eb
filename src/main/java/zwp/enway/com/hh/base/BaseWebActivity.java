/*
 * Base screen that shows one web page. The subclass supplies the URL, which is URL-decoded, loaded
 * into a WebView with JavaScript and file access enabled, and has its host remembered. A private
 * WebViewClient keeps followed links inside the view, hides the progress bar once a page finishes,
 * and answers HTTP auth only for the remembered host. Back goes through the page history before
 * closing the screen.
 */
package zwp.enway.com.hh.base;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.URLDecoder;

import zwp.enway.com.hh.R;
import zwp.enway.com.hh.utils.CommonsUtil;
import zwp.enway.com.hh.utils.SwitchUtil;

public abstract class BaseWebActivity extends Activity {
    protected WebView webview;
    private ImageView top_bar_back;
    private TextView top_bar_title;
    private ProgressBar load_progressBar;
    private String authHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basewebactivity);
        webview = (WebView) findViewById(R.id.webview);
        load_progressBar = (ProgressBar) findViewById(R.id.load_progressBar);
        load_progressBar.setVisibility(View.VISIBLE);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Decoding errors are swallowed, and url keeps its initial value.
        String url = "";
        try {
            url = URLDecoder.decode(getUrl(), "utf-8");
        } catch (Exception e) {

        }

        Log.e("url11", url);
        // Saved so that onReceivedHttpAuthRequest sends the stored credentials only to this host;
        // a challenge from any other host is cancelled.
        authHost = Uri.parse(url).getHost();
        webview.loadUrl(url);
        webSettings.setDefaultFontSize(16);
        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);
        webview.setWebViewClient(new webViewClient());

    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            load_progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {
            Log.e("用户授权信息：",realm);
            CommonsUtil.log("用户授权信息：",realm);
            // The host match ignores case, and a null on either side cancels the request.
            if (host != null && authHost != null && host.equalsIgnoreCase(authHost)) {
                handler.proceed(SwitchUtil.username, SwitchUtil.password);
            } else {
                handler.cancel();
            }
        }
    }
    protected abstract String getTitleName();

    protected abstract String getUrl();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history. When there is no history it finishes the
        // activity, and other keys go to the default handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
