/*
 * Shows one of a fixed set of information pages in a WebView, picked by the "page" string extra of
 * the launching intent, and sets the action bar title to match. A missing or unknown value logs a
 * warning and loads about:blank under a generic title. A WebViewClient keeps link navigation
 * inside the view and toggles the progress bar around each page load, while a back callback steps
 * through page history before letting the activity close.
 */
package com.jalretor.india;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class WebviewActivity extends AppCompatActivity {
    private final String tag = "WebviewActivity";
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        // getSupportActionBar() may return null, so every action bar use in this class is null-checked.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        this.progressBar = findViewById(R.id.web_progress);
        this.webView = findViewById(R.id.web_view);
        WebSettings settings = this.webView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded pages; wide viewport together with
        // overview mode fits wide pages to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        this.webView.setWebViewClient(new WebViewClient() {
            // Both overloads load the URL into this same view and return true, so followed links
            // stay inside the app instead of opening elsewhere; the String form is the one older
            // platform versions call.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and hidden again in onPageFinished, so it tracks every
                // navigation, not only the first load.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // Goes back in the page history first; otherwise hands the back press on
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                // Disabled before re-dispatching so the dispatcher skips this callback and runs
                // the default back handling, which closes the activity; left enabled, the call
                // would come straight back here and recurse.
                setEnabled(false);
                WebviewActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        String page = getIntent().getStringExtra("page");
        if (page != null) {
            // Switches on the string hash, then confirms with equals; a value whose hash matches a
            // case but whose text differs breaks out to the fallback below.
            switch (page.hashCode()) {
                case -314498168:
                    if (page.equals("privacy")) {
                        ActionBar actionBar2 = getSupportActionBar();
                        if (actionBar2 != null) {
                            actionBar2.setTitle("Privacy Policy");
                        }
                        this.webView.loadUrl("https://radio-app.example/malayalam/privacypolicy.html");
                        // Returning here means the fallback after the switch runs only when no
                        // case matched or the extra was absent.
                        return;
                    }
                    break;
                case 3083669:
                    if (page.equals("disc")) {
                        ActionBar actionBar3 = getSupportActionBar();
                        if (actionBar3 != null) {
                            actionBar3.setTitle(getString(R.string.disclaimer));
                        }
                        this.webView.loadUrl("https://radio-app.example/malayalam/disclaimer.html");
                        return;
                    }
                    break;
                case 3198785:
                    if (page.equals("help")) {
                        ActionBar actionBar4 = getSupportActionBar();
                        if (actionBar4 != null) {
                            actionBar4.setTitle("Help / FAQ");
                        }
                        this.webView.loadUrl("https://radio-app.example/malayalam/help.html");
                        return;
                    }
                    break;
            }
        }
        Log.w(this.tag, "No valid 'page' extra provided in intent. Loading about:blank.");
        ActionBar actionBar5 = getSupportActionBar();
        if (actionBar5 != null) {
            actionBar5.setTitle("Information");
        }
        this.webView.loadUrl("about:blank");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; it goes through the dispatcher so the page history
        // callback above applies just as it does for the back button.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
