/*
 * Lists the user's saved voices under a title chosen by the caller. The list is read once from
 * SharedPreferencesUtil when the page is created.
 */
package com.belvovia.soundtouch.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.ColletionListAdapter;
import com.belvovia.soundtouch.utils.SharedPreferencesUtil;

/**
 * 我的收藏：收藏的语音，可播放、分享、删除
 */
public class CollectionListActivity extends BaseUiActivity {

    /**
     * The title travels as the "title" extra that initView reads back; HomeActivity passes the
     * my_collection string.
     */
    public static void launchActivity(String title, Context context) {
        Intent intent = new Intent(context, CollectionListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    void initView() {
        navigationBar.setTitleText(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list as it stands now, so voices saved while this page is open show
        // only after the page is recreated.
        recyclerView.setAdapter(new ColletionListAdapter(this, SharedPreferencesUtil.getUserVoiceCollection(this)));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_collection_list;
    }
}
