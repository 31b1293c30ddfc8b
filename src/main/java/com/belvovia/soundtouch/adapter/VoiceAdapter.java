/*
 * Shows voice category cards with a picture, name and title. Every card opens DalyListActivity
 * with the same num value taken from setNum, whichever card is tapped. Pictures load through Glide
 * from an integer parsed out of each entry's url string.
 */
package com.belvovia.soundtouch.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.activity.DalyListActivity;
import com.belvovia.soundtouch.bean.VoiceBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class VoiceAdapter extends RecyclerView.Adapter<VoiceAdapter.ViewHolder> {
    private List<VoiceBean> list;
    private Context context;

    /**
     * The extra passed to every screen launched from a card. It stays 0 until setNum is called.
     */
    private int num;

    public VoiceAdapter(Context context, List<VoiceBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public VoiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice, parent, false);
        return new VoiceAdapter.ViewHolder(view);
    }

    /**
     * num is read at click time, so a later call changes what cards that are already bound will
     * send.
     */
    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // url must hold a decimal integer, which Glide loads as a resource id. A non-numeric
        // string makes Integer.valueOf throw during bind. The same image also fills smallImg
        // below.
        Glide.with(context).asDrawable().load(Integer.valueOf(list.get(position).url)).into(holder.head);
        Glide.with(context).asDrawable().load(Integer.valueOf(list.get(position).url)).into(holder.smallImg);
        holder.name.setText(list.get(position).name);
        holder.title.setText(list.get(position).title);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DalyListActivity.class);
                // Every card passes the same adapter-wide value, not anything taken from its own
                // entry.
                intent.putExtra("num", num);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView type1;
        private TextView type2;
        private ImageView type3;

        private TextView title;
        private ImageView smallImg;
        public ImageView head;
        private RelativeLayout item;

        public ViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.name);
            type1 = view.findViewById(R.id.type1);
            type2 = view.findViewById(R.id.type2);
            type3 = view.findViewById(R.id.type3);
            title = view.findViewById(R.id.title);
            smallImg = view.findViewById(R.id.smallImg);
            head = view.findViewById(R.id.head);
            item = view.findViewById(R.id.item);
        }
    }
}
