/*
 * Shows the voice library as tabs, one pager page per label fetched from the server. initView sets
 * the title and two top-right buttons, one for help and one for the collection list, then calls
 * requestData to fetch the voice types. On success the overloaded initView(VoiceType) builds the
 * pager adapter from the labels and links the tabs to it. On failure only a toast is shown, and
 * the pager gets no adapter.
 */
package com.belvovia.soundtouch.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.TabFragmentPagerAdapter;
import com.belvovia.soundtouch.api.ApiRetrofit;
import com.belvovia.soundtouch.api.request.VoiceTypeRequest;
import com.belvovia.soundtouch.api.response.VoiceType;
import com.google.android.material.tabs.TabLayout;
import com.tc.library.utils.ToastUtil;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VoiceLibraryActivity extends BaseUiActivity {

    @BindView(R.id.tab)
    TabLayout tabs;
    @BindView(R.id.myViewPager)
    ViewPager pager;

    @Override
    void initView() {
        navigationBar.setTitleText(R.string.voice_library);
        navigationBar.addTopRightDrawableView(R.drawable.ic_help,(v)->{
            startActivity(new Intent(this, StringListActivity.class));
        });
        navigationBar.addTopRightSecond(R.drawable.ic_collection_bar, (v) -> {
            CollectionListActivity.launchActivity(getString(R.string.my_collection), this);
        });
        requestData();
    }
    private void requestData() {
        VoiceTypeRequest request = new VoiceTypeRequest();
        LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(
                this);
        // The request is disposed at ON_DESTROY, so a late reply is dropped instead of reaching
        // the views of a destroyed screen.
        ApiRetrofit.getRemoteApi().getVoiceType(request).compose(lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> {
                    initView(type);
                }, e -> {
                    ToastUtil.toast(this, "网络请求失败!");
                });

    }

    private void initView(VoiceType type) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page in view reaches the resumed
        // state, and the other pages stay started.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, type.getLabels());
        pager.setAdapter(adapter);
        // Runs after setAdapter so that the tabs are built from the pages the pager already has.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_voice_library;
    }

    @Override
    boolean hasNavigation() {
        return true;
    }

}
