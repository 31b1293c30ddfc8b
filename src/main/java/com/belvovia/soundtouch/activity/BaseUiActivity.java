/*
 * Subclasses supply only a content layout and an initView body. onCreate builds the shared shell
 * around them in a fixed order.
 */
package com.belvovia.soundtouch.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belvovia.soundtouch.R;
import com.tc.library.BaseActivity;
import com.tc.library.widget.NavigationBar;

/**
 * 页面基类：顶部导航栏 + 子类布局，绑定 ButterKnife 后调用 initView()
 */
public abstract class BaseUiActivity extends BaseActivity {

    protected NavigationBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_ui);
        navigationBar = findViewById(R.id.navigationBar);
        // hasNavigation is called during onCreate, before initView, so an override must not depend
        // on state that initView sets.
        if (!hasNavigation()) {
            navigationBar.setVisibility(View.GONE);
        }
        ViewGroup content = findViewById(R.id.base_content);
        // Inflating into base_content before ButterKnife.bind lets the bindings find the
        // subclass's views. initView runs last, so those fields are already set when it runs.
        getLayoutInflater().inflate(getLayoutRes(), content, true);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 页面内容的布局
     */
    abstract int getLayoutRes();

    /**
     * Because these abstract methods are package-private, only subclasses in this package can
     * implement them.
     */
    abstract void initView();

    boolean hasNavigation() {
        return true;
    }
}
