/*
 * Titles the screen and loads a privacy page bundled in the app's assets into the WebView with id
 * text.
 */
package com.belvovia.soundtouch.activity;

import android.webkit.WebView;

import com.belvovia.soundtouch.R;

public class PrivacyActivity extends BaseUiActivity {
    @Override
    void initView() {
        navigationBar.setTitleText("隐私协议");
        WebView webView = findViewById(R.id.text);
        // The file URL points into android_asset, so the page is read from the packaged app and
        // not from the network.
        webView.loadUrl("file:////android_asset/privacy.html");
    }

    @Override
    int getLayoutRes() {
        return R.layout.activity_privacy;
    }
}
