/*
 * Lists the tutorial topics from the tutorial_topics string array, titled by the "title" extra.
 */
package com.belvovia.soundtouch.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.StringListAdapter;

/**
 * 变声教程：教程题目列表，标题由 intent 的 "title" 给出
 */
public class StringListActivity extends BaseUiActivity {

    @Override
    void initView() {
        String title = getIntent().getStringExtra("title");
        // When the extra is absent, the title falls back to the same "变声教程" text that HomeActivity
        // passes.
        navigationBar.setTitleText(title == null ? "变声教程" : title);
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new StringListAdapter(this, getResources().getStringArray(R.array.tutorial_topics)));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_collection_list;
    }
}
