/*
 * Shows the voice list for one category, chosen by the docid extra, and pages through it. initView
 * requests page 0 and, on success, fills the cover, the name and the list. It also sets a
 * load-more listener that requests later pages and appends them to voiceList, the list the adapter
 * shows. Both paths share pageIndex, which is rolled back after any failure, and loadFinish, which
 * stops paging once a page returns a null list. Users who are not VIP are sent to VipActivity
 * whenever the list has items, and onResume asks them again if they come back still without VIP.
 */
package com.belvovia.soundtouch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.YuyinListAdapter;
import com.belvovia.soundtouch.api.ApiRetrofit;
import com.belvovia.soundtouch.api.request.VoiceJsonRequest;
import com.belvovia.soundtouch.api.response.VoiceList;
import com.belvovia.soundtouch.event.PayResultEvent;
import com.belvovia.soundtouch.utils.SharedPreferencesUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tc.library.utils.RxBus;
import com.tc.library.utils.ToastUtil;
import com.tc.library.widget.CommonDialog;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VoiceDetailActivity extends BaseUiActivity {
    @BindView(R.id.recv)
    RecyclerView recv;
    @BindView(R.id.title_cover)
    ImageView title_cover;
    @BindView(R.id.voice_name)
    TextView voice_name;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    YuyinListAdapter adapter;
    /**
     * Category ID from the docid extra, sent with every page request. It stays 0 when the activity
     * starts without extras.
     */
    int docid;
    private CompositeDisposable mDisposable;
    /**
     * Page last requested: 0 for the first request, raised before each load-more and lowered after
     * any failure.
     */
    private int pageIndex = 0;
    /**
     * First page received plus every page appended after it; null until some request succeeds.
     */
    private VoiceList voiceList;
    /**
     * Set once a load-more reply has a null voices list; after that, load-more ends at once
     * without a request.
     */
    private boolean loadFinish = false;
    /**
     * True after showVip has launched VipActivity, so that onResume knows the user was already
     * offered VIP.
     */
    private boolean showedVip;

    private void unSubscribe() {
        if (mDisposable != null)
            mDisposable.dispose();
    }

    private void addDisposable(Disposable disposable) {
        if (mDisposable == null)
            mDisposable = new CompositeDisposable();
        mDisposable.add(disposable);
    }

    @Override
    protected void initView() {
        navigationBar.setTitleText("语音列表");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            docid = bundle.getInt("docid");
        }
        // Pull-to-refresh is off, so only load-more at the bottom of the list fetches data.
        refreshLayout.setEnableRefresh(false);
        VoiceJsonRequest request = new VoiceJsonRequest();
        request.setChanleid("60004");
        request.setDocid(docid);
        request.setPackagename("com.sixsix.voice");
        request.setPageindex(pageIndex);
        request.setUid("");
        request.setVercode(229);
        // The request is disposed at ON_DESTROY, so a late reply is dropped instead of touching
        // the views of a destroyed screen.
        LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(
                this);
        ApiRetrofit.getRemoteApi().getVoiceDetails(request).compose(lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voices -> {
                    voiceList = voices;
                    // Loading through the application context ties this image request to the app
                    // rather than to this activity's lifecycle.
                    Glide.with(getApplicationContext()).
                            load(voiceList.getCategory().getTitlecover())
                            .placeholder(R.mipmap.ic_launcher)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new CenterCrop())
                            .into(title_cover);
                    voice_name.setText(voiceList.getCategory().getCvname());
                    // The adapter is created in this success callback, or by the first load-more
                    // that succeeds when this request failed.
                    adapter = new YuyinListAdapter(R.layout.item_yuyin, voiceList.getVoices(), voiceList.getCategory());

                    // The layout manager, adapter and divider are set here once, on first-page
                    // success.
                    recv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                    recv.setAdapter(adapter);
                    recv.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
                    // Runs after the adapter is set, because showVip checks the adapter's item
                    // count.
                    showVip();
                }, e -> {
                    // Load-more asks for this page again.
                    pageIndex -= 1;
                    Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_LONG).show();
                });
        LifecycleProvider<Lifecycle.Event> lifecycleProviderMore = AndroidLifecycle.createLifecycleProvider(this);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Once loadFinish is true, the load ends immediately and no further page is
                // requested.
                if (loadFinish) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page number goes up before the request; a failed request rolls it back
                    // and ends the load, so the next load-more asks for the same page.
                    pageIndex += 1;
                    VoiceJsonRequest request = new VoiceJsonRequest();
                    request.setChanleid("60004");
                    request.setDocid(docid);
                    request.setPackagename("com.sixsix.voice");
                    request.setPageindex(pageIndex);
                    request.setUid("");
                    request.setVercode(229);
                    ApiRetrofit.getRemoteApi().getVoiceDetails(request).compose(lifecycleProviderMore.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(vl -> {
                                List<VoiceList.VoicesBean> voicesBeans = vl.getVoices();
                                // Only a null list ends paging; an empty list is appended and
                                // paging goes on.
                                if (voicesBeans != null) {
                                    if (voiceList != null) {
                                        // Appends in place to the list that voiceList already
                                        // holds, so every earlier page is kept.
                                        voiceList.getVoices().addAll(voicesBeans);
                                        // The adapter is handed the whole merged list, not just
                                        // the new page.
                                        adapter.setNewData(voiceList.getVoices());
                                    } else {
                                        // The first page never arrived: this page takes its place
                                        // and later pages are appended to it.
                                        voiceList = vl;
                                        adapter = new YuyinListAdapter(R.layout.item_yuyin, voicesBeans, vl.getCategory());
                                        recv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                                        recv.setAdapter(adapter);
                                    }
                                    refreshlayout.finishLoadMore();
                                    // Called after every successful page, so a user who is not VIP
                                    // is sent to VipActivity again each time.
                                    showVip();
                                } else {
                                    loadFinish = true;
                                    refreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            }, e -> {
                                // Example: if the first request fails, pageIndex is left at -1,
                                // and the next load-more raises it to 0 and retries page 0; if
                                // page 2 fails, pageIndex drops back to 1.
                                pageIndex -= 1;
                                refreshlayout.finishLoadMore();
                                Toast.makeText(VoiceDetailActivity.this.getApplicationContext(), "网络请求失败", Toast.LENGTH_LONG).show();
                            });
                }
            }
        });
        // The listener is only registered when the user is not VIP as the screen opens. It only
        // shows a toast and leaves showedVip unchanged.
        if(!SharedPreferencesUtil.isVip(this)){
            RxBus.getInstance().toObservable(this, PayResultEvent.class)
                    .subscribe(new Consumer<PayResultEvent>() {
                        @Override
                        public void accept(PayResultEvent payResultEvent) throws Exception {
                            ToastUtil.toast(VoiceDetailActivity.this, "支付成功");
                        }
                    });
        }
    }

    /**
     * Launches VipActivity only when an adapter exists, it holds items and the stored VIP flag is
     * off; otherwise it does nothing.
     */
    private void showVip() {
        if(adapter!=null && adapter.getItemCount()>0 && !SharedPreferencesUtil.isVip(this)){
            showedVip=true;
            VipActivity.launch(this);
        }
    }

    /**
     * Each time the screen resumes after showVip has run and the user is still not VIP, a dialog
     * offers VIP again. The first button calls showVip, which launches VipActivity again; the
     * second closes this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(showedVip && !SharedPreferencesUtil.isVip(this)){
            CommonDialog.showDialog(this, "Vip提示", "该页面为VIP专属页面，您目前还不是VIP，新人仅需2.99元就可畅享VIP权限，去开通吗？", "开通", "不开通", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVip();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoiceDetailActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is still null if no page ever loaded, so the check guards stopMedia.
        super.onDestroy();
        if (adapter != null) {
            adapter.stopMedia();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_voice_detail;
    }
}
