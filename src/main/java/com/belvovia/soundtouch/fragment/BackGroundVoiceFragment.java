package com.belvovia.soundtouch.fragment;

import android.view.Display;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.adapter.CollectionAdapter;
import com.belvovia.soundtouch.bean.CollectionBean;
import com.belvovia.soundtouch.dailog.VipInviteDialog;
import com.belvovia.soundtouch.event.AddBgEvent;
import com.tc.library.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class BackGroundVoiceFragment extends BaseUiFragment {
    RecyclerView mRecyclerView;

    CollectionAdapter mAdapter;
    List<CollectionBean> list = new ArrayList<>();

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

        // Every AddBgEvent builds, sizes and shows a fresh dialog, so no dialog state carries over
        // between events. The subscription ends with the view; a recreated view subscribes again.
        RxBus.getInstance().toObservable(getViewLifecycleOwner(), AddBgEvent.class).subscribe(addBgEvent -> {
            VipInviteDialog dialog = new VipInviteDialog(getContext(), R.style.MyDialog) {
                @Override
                public void onBtClick(String msg) {
                    // New collections start at zero voices and are appended after the three seeded
                    // entries.
                    CollectionBean collectionBean = new CollectionBean();
                    collectionBean.name = msg;
                    collectionBean.num = "0条语音";
                    list.add(collectionBean);
                    mAdapter.notifyDataSetChanged();
                }
            };
            // The dialog width is 80% of the default display width, so a 1080 px screen gives 864
            // px. It is applied before show().
            WindowManager m = getActivity().getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽度
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
            dialog.getWindow().setAttributes(p);     //设置生效
            dialog.show();
            // The hint and title are set after show(), on the instance just displayed.
            dialog.setEditHin("请输入收藏夹名称");
            dialog.setTitle("新建收藏夹");
        });

        // Three fixed entries are seeded once, before the first adapter is built; a recreated view
        // keeps the list. onBtClick appends to this same list and then calls notifyDataSetChanged.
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
        mAdapter = new CollectionAdapter(getContext(), list);
        mRecyclerView.setAdapter(mAdapter);
    }
}
