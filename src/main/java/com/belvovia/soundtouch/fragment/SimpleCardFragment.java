/*
 * Shows the voice cards of one label in a two-column grid, fetched from the remote API by label
 * id. getInstance() stores the label in a field rather than in arguments, so onSaveInstanceState()
 * parcels it under "lab" and onCreateView() restores it when a recreated fragment lacks it. init()
 * reuses contentBean when an earlier request already filled it, and only otherwise calls
 * getVoiceTypeById on the io scheduler, delivering the result on the main thread until ON_DESTROY.
 */
package com.belvovia.soundtouch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.VoiceTypeAdapter;
import com.belvovia.soundtouch.api.ApiRetrofit;
import com.belvovia.soundtouch.api.request.VoiceTypeRequest;
import com.belvovia.soundtouch.api.response.VoiceType;
import com.tc.library.utils.ToastUtil;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 简单的卡片fragment
 */
public class SimpleCardFragment extends BaseUiFragment {
    private VoiceType.LabelsBean labelsBean;
    private RecyclerView recv;
    private CompositeDisposable mDisposable;
    /**
     * Cached card list; it stays set for the life of this fragment instance, so a rebuilt view is
     * filled without a new request.
     */
    private List<VoiceType.ContentBean> contentBean;

    /**
     * Disposes every subscription added through addDisposable(); anything added to the same
     * composite afterwards is disposed at once.
     */
    private void unSubscribe() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * The composite is created lazily on the first add.
     */
    private void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("lab", labelsBean);
    }

    public static SimpleCardFragment getInstance(VoiceType.LabelsBean labels) {
        SimpleCardFragment f = new SimpleCardFragment();
        f.labelsBean = labels;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment made by getInstance() still holds its field, so the saved copy is read only
        // when the system recreated the fragment without it.
        if (savedInstanceState != null && labelsBean == null) {
            labelsBean = savedInstanceState.getParcelable("lab");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.fr_simple_card;
    }

    @Override
    void init() {
        recv = findViewById(R.id.recv);
        // 请求数据
        VoiceTypeRequest voiceTypeRequest = new VoiceTypeRequest();
        // Without a label the request falls back to lid 1.
        if (labelsBean != null) {
            voiceTypeRequest.setLid(labelsBean.getLid());
        } else {
            voiceTypeRequest.setLid(1);
        }
        if (contentBean == null) {
            LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
            ApiRetrofit.getRemoteApi().getVoiceTypeById(voiceTypeRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .subscribe((voiceType) -> {
                        contentBean = voiceType.getContent();
                        VoiceTypeAdapter voiceTypeAdapter = new VoiceTypeAdapter(R.layout.item_card, contentBean);
                        recv.setAdapter(voiceTypeAdapter);
                        recv.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    }, (t) -> ToastUtil.toast(getContext(), "网络请求失败!"));
        } else {
            VoiceTypeAdapter voiceTypeAdapter = new VoiceTypeAdapter(R.layout.item_card, contentBean);
            recv.setAdapter(voiceTypeAdapter);
            recv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
    }
}
