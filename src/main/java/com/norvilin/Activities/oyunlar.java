/*
 * Hosts a WebView with JavaScript and DOM storage turned on. It loads the URL passed under
 * Config.KEY_URL_BUNDLE, or Config.START_URL when no URL is passed. Back steps through the page
 * history first and opens MainActivity once there is nothing left to go back to.
 */
package com.norvilin.Activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norvilin.AdmobAds.Config;
import com.norvilin.R;
import com.norvilin.Utils.IntentManager;

public class oyunlar extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oyunlar);
        webView = findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Database storage is turned on only when the Config flag is set, and its path is the
        // app's data directory plus Config.DATABASES_SUB_FOLDER.
        if (Config.ENABLED_DATABASE) {
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(getApplicationInfo().dataDir + Config.DATABASES_SUB_FOLDER);
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra(Config.KEY_URL_BUNDLE);
        webView.loadUrl(url != null ? url : Config.START_URL);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            IntentManager.goActivity(this, MainActivity.class);
    }
}
