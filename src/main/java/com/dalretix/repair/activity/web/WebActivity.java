package com.dalretix.repair.activity.web;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalretix.repair.R;
import com.dalretix.repair.base.BaseActivity;
import com.dalretix.repair.util.BaseConstant;

/**
 * Shows a web page: the "title" extra is the screen title, the "url" extra is loaded in the WebView.
 */
public class WebActivity extends BaseActivity {
    public String url;
    public String imgUrl;
    public int type;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        imgUrl = getIntent().getStringExtra("imgUrl");
        type = getIntent().getIntExtra(BaseConstant.INTENT_TYPE, 0);
        if (title != null) {
            setTitle(title);
        }
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.web_title)).setText(getTitle());
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
