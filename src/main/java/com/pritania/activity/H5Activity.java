/*
 * Web page screen: loads the KEY_URL extra with JavaScript on, sets the toolbar title from each
 * finished page's title, and makes Back step through the page history before closing.
 */
package com.pritania.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * 网页（规则说明等）：extra KEY_URL 的地址在本页 WebView 里打开，标题取网页标题。
 */
public class H5Activity extends BaseActivity {

    public static final String KEY_URL = "key_url";

    private WebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title_name);
        mWebView = findViewById(R.id.web_view);
        // JavaScript stays on for every page loaded here, including pages reached by links inside
        // it.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for each finished page, so the title follows navigation inside the WebView.
                tvTitle.setText(view.getTitle());
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when the WebView has no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
