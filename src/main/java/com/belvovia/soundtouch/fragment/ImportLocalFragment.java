/*
 * Shows a list of audio entries with favourite and share actions, and appends the display name of
 * an audio file the user picks with the system content chooser. The list starts with five built-in
 * names. chooseAudio() launches an ACTION_GET_CONTENT request with code 1, and onActivityResult()
 * matches that code, reads the chosen file's name through the content resolver and appends a new
 * uncollected entry before refreshing the adapter.
 */
package com.belvovia.soundtouch.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.DalyAdapter;
import com.belvovia.soundtouch.bean.DalyBean;
import com.belvovia.soundtouch.helper.Util;
import com.tc.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入本地文件
 */
public class ImportLocalFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private DalyAdapter mAdapter;
    private LinearLayout importT;
    /**
     * Read by the share action by tapped position, so positions must stay in step with what the
     * adapter shows.
     */
    private List<DalyBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_local, null);
        mRecyclerView = view.findViewById(R.id.recycleView);
        importT = view.findViewById(R.id.importT);
        importT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAudio();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        DalyBean dalyBean = new DalyBean();
        dalyBean.name = "失眠飞行";
        dalyBean.collect = false;
        DalyBean dalyBean2 = new DalyBean();
        dalyBean2.name = "我曾";
        dalyBean2.collect = false;
        DalyBean dalyBean3 = new DalyBean();
        dalyBean3.name = "我等你到35岁";
        dalyBean3.collect = true;
        DalyBean dalyBean4 = new DalyBean();
        dalyBean4.name = "小爱";
        dalyBean4.collect = false;
        DalyBean dalyBean5 = new DalyBean();
        dalyBean5.name = "小宇";
        dalyBean5.collect = false;
        DalyBean dalyBean6 = new DalyBean();
        dalyBean6.name = "庸人自扰";
        dalyBean6.collect = false;
        list.add(dalyBean);
        list.add(dalyBean3);
        list.add(dalyBean4);
        list.add(dalyBean2);
        list.add(dalyBean6);
        mAdapter = new DalyAdapter(getContext(), list);
        // The imported entries carry only a name, so a tap just marks the row.
        mAdapter.setClick(position -> {
        });
        // The favourite toggle only shows a toast: true shows the added message, false the removed
        // one.
        mAdapter.setCollect((position, chose) -> ToastUtil.toast(getContext(), chose ? "收藏成功" : "已取消收藏"));
        // Shares the name of the entry at the tapped position through Util.goShare.
        mAdapter.setShare(position -> Util.goShare(getContext(), list.get(position).name, "语音分享"));
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    private void chooseAudio() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks skip straight to the superclass call.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Get the Uri of the selected file
            Uri uri = data.getData();
            //这里查询音频的名称
            Cursor returnCursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            // The name is read from the provider's display-name column; a provider that answers
            // with no row adds nothing.
            if (returnCursor != null && returnCursor.moveToFirst()) {
                String name = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                Log.e("3", name);
                DalyBean dalyBean2 = new DalyBean();
                dalyBean2.name = name;
                dalyBean2.collect = false;
                // The new entry goes at the end of the list, uncollected; the adapter is refreshed
                // only if it has been created.
                list.add(dalyBean2);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            // The cursor is closed whether or not it returned a row.
            if (returnCursor != null) {
                returnCursor.close();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
