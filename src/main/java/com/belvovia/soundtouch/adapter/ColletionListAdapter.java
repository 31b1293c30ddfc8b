/*
 * Shows saved voice entries as rows that can be played, shared or deleted, and keeps the last
 * played row highlighted. The adapter keeps the list reference it was given, so deleting a row
 * removes the entry from the caller's list as well. Tapping a row stores its position in select,
 * redraws every row so only that one shows the green wave icon, and passes the entry's voice URL
 * to the shared media player.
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
import com.belvovia.soundtouch.api.response.VoiceList;
import com.belvovia.soundtouch.helper.Util;
import com.belvovia.soundtouch.utils.MediaPlayerUtil;

import java.util.List;

public class ColletionListAdapter extends RecyclerView.Adapter<ColletionListAdapter.ViewHolder> {
    private List<VoiceList.VoicesBean> list;
    private Context context;
    /**
     * Position of the row last tapped for playback, or -1 when no row is highlighted; each bind
     * compares its position with it to pick the green or plain wave icon.
     */
    private int select = -1;

    public ColletionListAdapter(Context context, List<VoiceList.VoicesBean> list) {
        this.list = list;
        this.context = context;

    }


    @NonNull
    @Override
    public ColletionListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_colletction_list, parent, false);
        return new ColletionListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (select == position) {
            holder.img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_btn_wave_green));
        } else {
            holder.img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_btn_wave));
        }
        holder.name.setText(list.get(position).getVoicename());
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the entry's name, with a fixed label text, through the helper's share
                // call.
                Util.goShare(context,list.get(position).getVoicename(),"语音分享");
            }
        });
        holder.lay.setOnClickListener(view -> {
            select = position;
            // A full refresh is needed because the row that was highlighted before, which may be
            // anywhere in the list, has to lose its green icon.
            notifyDataSetChanged();
            MediaPlayerUtil.getMediaPlayer().player(list.get(position).getVoiceurl(), null
            );
        });

        holder.delete.setOnClickListener(view -> {
            // Clearing the selection when its row is deleted stops the highlight from jumping to
            // the next item that shifts into that position; a row deleted above it moves it up.
            if (select==position){
                select=-1;
            } else if (select>position){
                // Example: with select at 5, deleting row 2 moves the highlighted entry to index
                // 4, so select becomes 4.
                select--;
            }
            // Any exception from deleting the entry's target is swallowed, so the row is still
            // removed from the list.
            try {
                list.get(position).deleteUrlTarget();
            } catch (Exception e) {
            }
            list.remove(position);
            // Every row rebinds here, so each listener takes the row's new position after the
            // shift.
            notifyDataSetChanged();

        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView delete;
        private ImageView collect;
        private ImageView share;
        private RelativeLayout lay;
        private ImageView img;

        public ViewHolder(@NonNull View view) {
            super(view);
            delete = view.findViewById(R.id.delete);
            name = view.findViewById(R.id.name);
            collect = view.findViewById(R.id.more);
            share = view.findViewById(R.id.share);
            lay = view.findViewById(R.id.lay);
            img = view.findViewById(R.id.img);
        }
    }
}
