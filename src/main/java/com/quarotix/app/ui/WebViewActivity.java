/*
 * Full-screen page viewer inside the base title layout. launch puts title and url extras on the
 * intent. onCreate builds a WebView in code, adds it to layoutContainer and loads the url. When
 * the title extra is empty, the page's reported title replaces it in the title bar. onBackPressed
 * steps back through the page history before leaving the screen.
 */
package com.quarotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quarotix.app.R;

/**
 * Shows a web page (terms, privacy policy, account deletion, guide, password change) under the
 * title bar. Without a given title the page's own title is shown.
 */
public class WebViewActivity extends AppCompatActivity {
    private WebView webView;

    /** type: 1 privacy, 2 terms, 3 account deletion, 4 guide, 5 password change. */
    public static void launch(Activity activity, String title, String url, int type) {
        // Only title and url travel in the intent.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        TextView tvTitle = findViewById(R.id.tv_title);
        // A null or empty title makes the title bar show the page title later, through
        // onReceivedTitle.
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        webView = new WebView(this);
        // Pages can run scripts and use DOM storage; both are off by default in a WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The captured extra decides: a given title is never replaced, even when pages
                // load with titles of their own.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        ((FrameLayout) findViewById(R.id.layoutContainer)).addView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first goes back through the pages opened in this WebView. Only when there is no
        // history does the activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
