/*
 * Launch helpers put a URL and an optional title into the intent, and onCreate reads them back,
 * turns on JavaScript and loads the URL. When the title extra is empty, the chrome client updates
 * the action bar with each page title it reports. Otherwise the given title stays fixed.
 */
package com.dordenia.baichuanim.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordenia.baichuanim.baichuanim.R;

/**
 * Shows a web page (extra "url") under the action bar title (extra "title"; when empty, the
 * page's own title).
 */
public class WebViewActivity extends ActionbarActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Passes an empty title, so the bar follows the page's own title.
     */
    public static void start(Context context, String url) {
        start(context, url, "");
    }

    public static void startStock(Context context, String url) {
        start(context, url, "行情详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Declared final because the chrome client below tests it on every reported title. A
        // missing extra shows an empty bar until the first page title arrives.
        final String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps every link inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
