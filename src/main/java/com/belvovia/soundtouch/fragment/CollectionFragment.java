/*
 * Shows a list of collections and lets the user add one through a dialog. init builds a dialog
 * sized to 80% of the screen width, subscribes to AddEvent to show it, seeds three fixed entries
 * into the list once, and binds a new CollectionAdapter over that list. Confirming the dialog
 * appends a new entry with a zero count and refreshes the adapter.
 */
package com.belvovia.soundtouch.fragment;

import android.view.Display;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.CollectionAdapter;
import com.belvovia.soundtouch.bean.CollectionBean;
import com.belvovia.soundtouch.dailog.VipInviteDialog;
import com.belvovia.soundtouch.event.AddEvent;
import com.tc.library.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseUiFragment {
    RecyclerView mRecyclerView;

    private CollectionAdapter mAdapter;
    private List<CollectionBean> list = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    int getContentLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    void init() {
        // The dialog is built once per init, before the subscription, so every AddEvent reuses it;
        // onBtClick reads mAdapter only when clicked, by which time init has already assigned it
        // below.
        final VipInviteDialog dialog = new VipInviteDialog(getContext(), R.style.MyDialog) {
            @Override
            public void onBtClick(String msg) {
                CollectionBean collectionBean = new CollectionBean();
                collectionBean.name = msg;
                collectionBean.num = "0条语音";
                list.add(collectionBean);
                mAdapter.notifyDataSetChanged();
            }
        };
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1080-pixel-wide display gives a width of 864; the cast drops any
        // fraction.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p);     //设置生效

        // Each event reshows the same dialog instance and resets its hint and title; the
        // subscription ends with the view, and a recreated view subscribes again.
        RxBus.getInstance().toObservable(getViewLifecycleOwner(), AddEvent.class).subscribe(s -> {

            dialog.show();
            dialog.setEditHin("请输入收藏夹名称");
            dialog.setTitle("新建收藏夹");
        });

        // Three fixed entries are seeded once; a recreated view keeps the list. onBtClick appends
        // to this same list, so a new collection appears after them.
        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CollectionBean collectionBean = new CollectionBean();
        collectionBean.name = "大悦仔的撩人情话";
        collectionBean.num = "32条语音";
        CollectionBean collectionBean2 = new CollectionBean();
        collectionBean2.name = "柠檬少女的日常聊天";
        collectionBean2.num = "230条语音";
        CollectionBean collectionBean3 = new CollectionBean();
        collectionBean3.name = "苏酱日常聊天";
        collectionBean3.num = "95条语音";
        if (list.isEmpty()) {
            list.add(collectionBean);
            list.add(collectionBean2);
            list.add(collectionBean3);
        }
        // A new adapter is created on every init but wraps the same list, so entries added earlier
        // stay visible.
        mAdapter = new CollectionAdapter(getContext(), list);
        mRecyclerView.setAdapter(mAdapter);
    }
}
