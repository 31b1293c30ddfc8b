/*
 * Shows a grid of named image tiles, each drawn from a drawable resource id, and remembers which
 * tile was tapped last. A tap stores the position in selectedIndex and passes the tile's name,
 * resource id and position to the Click callback. getSelectedIndex and getSelectedItem let the
 * host read that choice later. The pick marker is set from selectedIndex only when a tile binds,
 * and a tap does not notify the adapter.
 */
package com.belvovia.soundtouch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.bean.GridBean;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
    private List<GridBean> list;
    private Context context;

    /**
     * Position of the last tapped tile, or -1 before any tap.
     */
    private int selectedIndex = -1;

    public GridAdapter(Context context, List<GridBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public GridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        return new GridAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).name);
        // The bean's img is a drawable resource id, not a URL.
        holder.img.setImageDrawable(ContextCompat.getDrawable(context, list.get(position).img));
        if (selectedIndex == position) {
            holder.pick.setVisibility(View.VISIBLE);
        } else {
            holder.pick.setVisibility(View.GONE);
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No notify follows, so the pick marker moves only when the host refreshes the
                // grid.
                selectedIndex = position;
                // mClick is called without a null check and must be set before the first tap.
                mClick.click(list.get(position).name, list.get(position).img, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private ImageView pick;
        private TextView name;

        public ViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.name);
            img = view.findViewById(R.id.img);
            pick = view.findViewById(R.id.pick);

        }
    }

    public interface Click {
        void click(String name, int img, int position);
    }

    private Click mClick;

    // 提供获取选中项的方法
    public int getSelectedIndex() {
        return selectedIndex;
    }

    // 提供获取选中项对象的方法，无选中时返回 null
    public GridBean getSelectedItem() {
        // Both out-of-range cases return null: -1 before any tap, and an index past the end if the
        // list shrank afterwards, for example selectedIndex 5 on a 3-item list.
        if (selectedIndex < 0) {
            return null;
        } else if (selectedIndex >= list.size()) {
            return null;
        } else {
            return list.get(selectedIndex);
        }
    }

    public void setClick(Click mClick) {
        this.mClick = mClick;
    }

}
