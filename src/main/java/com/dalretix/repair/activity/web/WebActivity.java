/*
 * Loads a page named by an Intent extra into a WebView, lets Back step through the page history
 * first, and destroys the WebView with the screen.
 */
package com.dalretix.repair.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalretix.repair.R;
import com.dalretix.repair.base.BaseActivity;

/** Shows the "url" extra in a WebView under the "title" extra. */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // With no title extra, the activity keeps its default title, and the title view shows that
        // title.
        if (title != null) setTitle(title);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.web_title)).setText(getTitle());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
        // A missing or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back moves to the previous page first, and the screen closes only when the WebView has
        // no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
