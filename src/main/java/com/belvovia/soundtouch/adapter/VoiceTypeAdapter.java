/*
 * Binds each voice-category entry to a list row. The row shows the entry's getCvname text and its
 * title cover image, loaded by Glide. Tapping the row opens VoiceDetailActivity with the entry's
 * docid.
 */
package com.belvovia.soundtouch.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.activity.VoiceDetailActivity;
import com.belvovia.soundtouch.api.response.VoiceType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VoiceTypeAdapter extends BaseQuickAdapter<VoiceType.ContentBean, BaseViewHolder> {

    public VoiceTypeAdapter(int layoutResId, List<VoiceType.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VoiceType.ContentBean item) {
        helper.setText(R.id.tp_tx, item.getCvname());
        Glide.with(mContext)
                .load(item.getTitlecover())
                .placeholder(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(((ImageView) helper.getView(R.id.img)));
        // The listener is replaced on every bind, so a recycled row opens the entry it currently
        // shows.
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, VoiceDetailActivity.class);
            intent.putExtra("docid", item.getDocid());
            mContext.startActivity(intent);
        });
    }
}
