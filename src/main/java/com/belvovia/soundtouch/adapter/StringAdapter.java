/*
 * Shows plain strings, one per row. A tap reports only the row's position to the StringClick
 * callback, so the callback has to map that position back to its own data.
 */
package com.belvovia.soundtouch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;

import java.util.List;

public class StringAdapter extends RecyclerView.Adapter<StringAdapter.ViewHolder> {
    private List<String> list;

    private Context context;

    public StringAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public StringAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_string, parent, false);
        return new StringAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.name.setText(list.get(position));

        holder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind. stringClick is called without a null
                // check, so it must be set before a tap.
                stringClick.stringClick(position);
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
        private RelativeLayout lay;

        public ViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.name);

            lay = view.findViewById(R.id.lay);
        }
    }

    public interface StringClick {
        void stringClick( int position);
    }

    /**
     * Receives tapped positions. It is set through setStringClick.
     */
    private StringAdapter.StringClick stringClick;

    public void setStringClick(StringAdapter.StringClick stringClick) {
        this.stringClick = stringClick;
    }
}
