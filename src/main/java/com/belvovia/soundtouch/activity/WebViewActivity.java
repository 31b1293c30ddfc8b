/*
 * Shows a web page in a WebView, using the title and url intent extras. initView sets the title
 * and a help button that opens StringListActivity, then loads the url. It then installs
 * MyWebViewClient, which keeps navigation inside the WebView and sends baidumap links to an
 * outside app. It also installs MyWebChromeClient, which copies each page title to the activity
 * title. The back key walks back through the WebView's history before it leaves the screen.
 */
package com.belvovia.soundtouch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.belvovia.soundtouch.R;

public class WebViewActivity extends BaseUiActivity {

    @BindView(R.id.webView)
    WebView webView;
    /**
     * URL from the url intent extra, kept after initView has loaded it.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        navigationBar.setTitleText(title);
        navigationBar.addTopRightDrawableView(R.drawable.ic_help, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCourse();

            }
        });
        url = getIntent().getStringExtra("url");
        //加载网络URL
        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebViewClient());
        //开启JavaScript，此开关默认是关闭的
        webView.getSettings().setJavaScriptEnabled(true);
        //WebChromeClient对象是用来让html的js控制，webviewClient让我们控制更多的html属性.
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back returns to the previous page and the key is
        // consumed. With no history, the key falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回上一页面
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens StringListActivity with a fixed title extra; the help button is its only caller.
     */
    private void showCourse() {
        Intent intent = new Intent(this, StringListActivity.class);
        intent.putExtra("title", "变声教程");
        startActivity(intent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_web;
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String targetUrl = request.getUrl().toString();

            try {
                // baidumap links open in the app that handles them.
                if (targetUrl.startsWith("baidumap://")) {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(targetUrl));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If the check or the start throws (no app for the link), WebView handles the
                // URL itself.
                return false;
            }

            // Any other URL is loaded in this same WebView, so ordinary links stay inside the
            // screen.
            view.loadUrl(targetUrl);
            //消耗掉这个事件。Android中返回True的即到此为止吧,事件就会不会冒泡传递了，我们称之为消耗掉
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("WebView","开始访问网页");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("WebView","访问网页结束");
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // setTitle changes the activity's own title, not the navigation bar text set in
            // initView.
            setTitle(title);
        }
    }
}
