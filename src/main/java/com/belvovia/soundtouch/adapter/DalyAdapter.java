/*
 * Shows daily voice entries as rows with a favourite toggle, a share button and tap-to-play
 * selection, and reports each action to callbacks the host sets through setClick, setCollect and
 * setShare. The adapter changes only the entry's collect flag itself. What favouriting, sharing
 * and playing actually do is left to those callbacks. select tracks the tapped row so that it
 * alone shows the green wave, and setSelect lets the host clear it.
 */
package com.belvovia.soundtouch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.bean.DalyBean;

import java.util.List;

public class DalyAdapter extends RecyclerView.Adapter<DalyAdapter.ViewHolder> {
    private List<DalyBean> list;
    private Context context;

    public DalyAdapter(Context context, List<DalyBean> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Position of the selected row, or -1 for none.
     */
    private int select = -1;


    @NonNull
    @Override
    public DalyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daly_voice, parent, false);
        return new DalyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (select == position) {
            holder.img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_btn_wave_green));
        } else {
            holder.img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_btn_wave));
        }
        holder.name.setText(list.get(position).name);
        // The filled or outlined favourite icon is set from the entry's flag on every bind, so a
        // recycled view never keeps the icon of the item it showed before.
        if (list.get(position).collect) {
            holder.collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.faved_green));
        } else {
            holder.collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fav_green));
        }
        holder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped in the list entry before the callback runs, so the callback
                // gets the new value: false becomes true and collect(position, true) is reported.
                // Then only this row rebinds.
                list.get(position).collect = !list.get(position).collect;
                collect.collect(position, list.get(position).collect);
                notifyItemChanged(position);
            }
        });
        holder.share.setOnClickListener(view -> share.share(position));
        holder.lay.setOnClickListener(view -> {
            // select changes before the full refresh, so both the old and the new highlighted rows
            // redraw.
            select = position;
            click.voiceClick(position);
            notifyDataSetChanged();
        });
    }


    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly.
        return list.size();
    }

    /**
     * Lets the host remove the highlight. Every row rebinds, so no green wave icon stays.
     */
    public void setSelect() {
        select = -1;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView name;
        private ImageView collect;
        private ImageView share;
        private RelativeLayout lay;

        public ViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.name);
            collect = view.findViewById(R.id.fav);
            share = view.findViewById(R.id.share);
            img = view.findViewById(R.id.img);
            lay = view.findViewById(R.id.lay);
        }
    }

    /**
     * Receives the position of a row tapped for playback.
     */
    public interface Click {
        void voiceClick(int position);
    }

    /**
     * Receives the position and the new favourite state after a toggle.
     */
    public interface Collect {
        void collect(int position, boolean chose);
    }

    public interface Share {
        void share(int position);
    }

    /**
     * The three callbacks are called without a null check, so each must be set before any row can
     * be tapped.
     */
    private Click click;

    public void setClick(Click click) {
        this.click = click;
    }

    private Collect collect;

    public void setCollect(Collect collect) {
        this.collect = collect;
    }

    private Share share;

    public void setShare(Share share) {
        this.share = share;
    }
}
