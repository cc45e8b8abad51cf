/*
 * Each launch overload puts the URL and either a fixed title or the page-title flag into the
 * Intent. onCreate reads these back, sets up the WebView and loads the URL. Back first walks the
 * WebView's own history before leaving the screen.
 */
package com.hello.music.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hello.music.R;

/**
 * A web page (agreement, privacy policy and other links) under a title bar with a back button.
 * The title is either given, or, with launch(context, url, true), the page's own title.
 */
public class WebActivity extends AppCompatActivity {
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String PAGE_TITLE = "page_title";
    private WebView webView;

    public static void launch(Context context, String url, boolean pageTitle) {
        start(context, new Intent(context, WebActivity.class).putExtra(URL, url).putExtra(PAGE_TITLE, pageTitle));
    }

    public static void launch(Context context, String url, String title) {
        start(context, new Intent(context, WebActivity.class).putExtra(URL, url).putExtra(TITLE, title));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView title = findViewById(R.id.webTitle);
        // After launch with the page-title flag there is no TITLE extra, so the title stays blank
        // until onReceivedTitle sets it.
        title.setText(getIntent().getStringExtra(TITLE));
        findViewById(R.id.webBack).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra(PAGE_TITLE, false)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    title.setText(pageTitle);
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while there is history; only when there is none does it leave the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
