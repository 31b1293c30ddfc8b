/*
 * Shows one category's voice clips as a list in which each row can be starred into the saved
 * collection or tapped to play its audio. The shownum and showyin flags on each item decide
 * whether a row shows its 1-based position or a playing indicator. A tap swaps these flags,
 * redraws the list and passes the clip URL to the shared MediaPlayerUtil player. lastPlayIndex
 * keeps the last tapped row so that its indicator can be reset when another row is tapped.
 */
package com.belvovia.soundtouch.adapter;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.api.response.VoiceList;
import com.belvovia.soundtouch.utils.MediaPlayerUtil;
import com.belvovia.soundtouch.utils.SharedPreferencesUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.wx.goodview.GoodView;

import java.util.List;

public class YuyinListAdapter extends BaseQuickAdapter<VoiceList.VoicesBean, BaseViewHolder> {

    private VoiceList.CategoryBean categoryBean;
    /**
     * Position in getData of the last row tapped for playback; it stays -1 until any row is
     * tapped.
     */
    private int lastPlayIndex = -1;
    private Gson gson = new Gson();

    public YuyinListAdapter(int layoutResId, List<VoiceList.VoicesBean> data, VoiceList.CategoryBean categoryBean) {
        super(layoutResId, data);
        this.categoryBean = categoryBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VoiceList.VoicesBean item) {
        // The position is found by equality in the data list, so the first row shows 1, and an
        // item missing from the list would show 0.
        int currentIndex = getData().indexOf(item) + 1;
        helper.setText(R.id.yuyin_type, categoryBean.getCvname());
        helper.setText(R.id.yuyin_num, "" + currentIndex);
        helper.setText(R.id.yuyin_name, item.getVoicename());
        helper.setVisible(R.id.yuyin_num, item.isShownum());
        helper.setVisible(R.id.jmp_img, item.isShowyin());
        if (item.isCollection()) {
            helper.setImageResource(R.id.collection, R.drawable.collection_checked);
        } else {
            helper.setImageResource(R.id.collection, R.drawable.collection);
        }
        helper.getView(R.id.collection).setOnClickListener(view -> {
            if (!item.isCollection()) {
                // The item is stored as JSON under its voice URL, and the removal branch below
                // finds it again by that same URL.
                SharedPreferencesUtil.saveUserVoiceCollection(mContext, gson.toJson(item), item.getVoiceurl());
                item.setCollection(true);
                GoodView goodView = new GoodView(mContext);
                goodView.setTextInfo("收藏成功", Color.parseColor("#f66467"), 12);
                goodView.show(helper.itemView.findViewById(R.id.collection));
                // notifyDataSetChanged redraws every row, so the star image follows the flag that
                // just changed.
                notifyDataSetChanged();
            } else {
                SharedPreferencesUtil.removeUserVoiceCollectionByVoiceUrl(mContext, item.getVoiceurl());
                item.setCollection(false);
                notifyDataSetChanged();
            }
        });
        helper.itemView.setOnClickListener(v -> {
            // The previous row's number is restored only when a different row was played before;
            // tapping the same row again just replays it.
            if (lastPlayIndex != getData().indexOf(item) && lastPlayIndex != -1) {
                getData().get(lastPlayIndex).setShowyin(false);
                getData().get(lastPlayIndex).setShownum(true);
            }
            item.setShownum(false);
            item.setShowyin(true);
            notifyDataSetChanged();
            // When playback ends on its own, the row goes back to showing its number in place of
            // the playing indicator.
            MediaPlayerUtil.getMediaPlayer().player(item.getVoiceurl(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    item.setShowyin(false);
                    item.setShownum(true);
                    YuyinListAdapter.this.notifyDataSetChanged();
                }
            });
            lastPlayIndex = getData().indexOf(item);
        });
    }


    public void stopMedia() {
        MediaPlayerUtil.getMediaPlayer().stopPlay();
    }
}
