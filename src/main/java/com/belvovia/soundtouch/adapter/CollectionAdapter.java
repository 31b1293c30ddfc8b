/*
 * Binds a list of CollectionBean entries to item_collection rows, showing each entry's name and
 * num. The list is held by reference, so the caller's later changes appear after a notify call on
 * this adapter.
 */
package com.belvovia.soundtouch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.bean.CollectionBean;

import java.util.List;

/**
 * 收藏夹列表：名称和语音条数
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private List<CollectionBean> list;
    private Context context;

    public CollectionAdapter(Context context, List<CollectionBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        return new CollectionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are recycled, so both texts are set on every bind to overwrite values left from an
        // earlier position.
        holder.name.setText(list.get(position).name);
        holder.num.setText(list.get(position).num);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two text views once per row view, so binding does no findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView num;

        public ViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.name);
            num = view.findViewById(R.id.num);
        }
    }
}
