/*
 * Shows the app name, " V" and the build's version name under a "关于我们" title, and opens
 * PrivacyActivity when the privacy link is tapped.
 */
package com.belvovia.soundtouch.activity;

import android.content.Intent;
import android.widget.TextView;

import com.belvovia.soundtouch.BuildConfig;
import com.belvovia.soundtouch.R;

/**
 * 关于我们：应用名和版本，隐私协议入口
 */
public class AboutActivity extends BaseUiActivity {

    @Override
    void initView() {
        navigationBar.setTitleText("关于我们");
        TextView version = findViewById(R.id.tv_version);
        version.setText(getString(R.string.app_name) + " V" + BuildConfig.VERSION_NAME);
        findViewById(R.id.tv_privacy).setOnClickListener(v -> startActivity(new Intent(this, PrivacyActivity.class)));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_about;
    }
}
