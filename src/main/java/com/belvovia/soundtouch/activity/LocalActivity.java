/*
 * Lists every entry of the app's save directory on one screen, turning each entry into a
 * VoicesBean that a ColletionListAdapter shows in a vertical RecyclerView.
 */
package com.belvovia.soundtouch.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvovia.soundtouch.App;
import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.ColletionListAdapter;
import com.belvovia.soundtouch.api.response.VoiceList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalActivity extends BaseUiActivity {

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    private ColletionListAdapter mAdapter;

    @Override
    void initView() {
        navigationBar.setTitleText(R.string.local_voice);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is a snapshot taken once here; files saved afterwards do not appear until
        // initView builds a new adapter.
        mAdapter = new ColletionListAdapter(this, getData());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Wraps each directory entry, whether file or subdirectory, as a bean with its name as
     * voicename and its full path as voiceurl; for example, a file a.mp3 in directory D gives
     * voicename a.mp3 and voiceurl D/a.mp3.
     */
    private List<VoiceList.VoicesBean> getData() {
        File file = new File(App.getApplication().getRootDirectoryBySave());
        File[] f = file.listFiles();
        List<VoiceList.VoicesBean> voices = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, which yields an empty
        // list instead of a crash.
        if (f != null) {
            for (int i = 0; i < f.length; i++) {
                VoiceList.VoicesBean voicesBean = new VoiceList.VoicesBean();
                voicesBean.setVoicename(f[i].getName());
                voicesBean.setVoiceurl(f[i].getPath());
                voices.add(voicesBean);
            }
        }
        return voices;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_collection_list;
    }
}
