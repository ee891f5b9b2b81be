/*
 * Builds a WebView in code with JavaScript on and loads the page from the intent extra or from the
 * link's arguments. The back key walks the page history first, and the view is destroyed with the
 * activity.
 */
package com.tortavio.tv.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.utils.JumpUtils;

import java.util.Map;

/**
 * Shows the web page whose URL it is given as key_url, or as url in its link's query.
 */
public class WebviewActivity extends BaseActivity {

    public static final String KEY_URL = "key_url";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        String url = getIntent().getStringExtra(KEY_URL);
        Map<String, String> argus = JumpUtils.getIntentArgus(getIntent());
        if (url == null && argus != null) {
            // A link (cbtv://tortavio/webview?url=…) carries its page as url.
            url = argus.get("url");
        }
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while there is one; only after that does the activity
        // handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
