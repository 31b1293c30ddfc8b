/*
 * Lists past search terms by name. Tapping a row passes that term's name to the Onclick callback
 * set through setClick, and the host decides what to do with it. Each entry is a CollectionBean,
 * and only its name field is read.
 */
package com.belvovia.soundtouch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.bean.CollectionBean;

import java.util.List;

public class SearchHisAdapter extends RecyclerView.Adapter<SearchHisAdapter.ViewHolder> {
    private List<CollectionBean> list;
    private Context context;

    public SearchHisAdapter(Context context, List<CollectionBean> list) {
        this.list = list;
        this.context = context;
    }

    public interface Onclick {
        void onClickItem(String string);
    }


    @NonNull
    @Override
    public SearchHisAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        return new SearchHisAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The row shows only the entry's name.
        holder.name.setText(list.get(position).name);
        holder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is read at click time from the position captured at bind. clickBean
                // must be set before any tap, because it is called without a null check.
                clickBean.onClickItem(list.get(position).name);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is read directly.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView num;
        private LinearLayout lay;

        public ViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.name);
            lay = view.findViewById(R.id.lay);


        }
    }

    /**
     * Callback that receives a tapped term's name. It is set through setClick.
     */
    private SearchHisAdapter.Onclick clickBean;

    public void setClick(SearchHisAdapter.Onclick clickBean) {
        this.clickBean = clickBean;
    }

}
