/*
 * Shows a fixed array of help topic titles. A tap matches the title against string resources and
 * then shows a note dialog or opens a web article in WebViewActivity. Matching uses the displayed
 * text, so a row acts only if its array entry equals one of those resource strings exactly. Any
 * other title does nothing when tapped.
 */
package com.belvovia.soundtouch.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvovia.soundtouch.R;
import com.belvovia.soundtouch.activity.WebViewActivity;
import com.tc.library.BaseActivity;
import com.tc.library.widget.CommonDialog;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ViewHolder> {
    private String[] list;

    private Context context;

    public StringListAdapter(Context context, String[] list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public StringListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_string_list, parent, false);
        return new StringListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {
        holder.title.setText(list[pos]);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is decided from the title at this index, not by the position itself.
                itemClicked(pos);
            }
        });
    }

    private void itemClicked(int position){
        String title = list[position];
        // The dialog branches cast context to BaseActivity, so this adapter must be built with
        // such an activity or a tap here throws ClassCastException.
        if (context.getString(R.string.no_float_window).equals(title)){
            CommonDialog.showDialog((BaseActivity) context, 0, R.string.no_float_window_note, R.string.confirm, null);
        }else if (context.getString(R.string.use_in_game).equals(title)){
            // The use_in_game and chi_ji titles open the same article address.
            openWebView("https://mp.weixin.qq.com/s/example-article-game", title);
        }else if (context.getString(R.string.true_man).equals(title)){
            openWebView("https://mp.weixin.qq.com/s/example-article-trueman", title);
        }else if (context.getString(R.string.wechat).equals(title)){
            openWebView("https://mp.weixin.qq.com/s/example-article-wechat", title);
        }else if (context.getString(R.string.qq).equals(title)){
            openWebView("https://mp.weixin.qq.com/s/example-article-qq", title);
        }else if (context.getString(R.string.chi_ji).equals(title)){
            openWebView("https://mp.weixin.qq.com/s/example-article-game", title);
        }else if (context.getString(R.string.voice_setting).equals(title)){
            CommonDialog.showDialog((BaseActivity) context, 0, R.string.voice_setting_note, R.string.confirm, null);
        }
    }
    /**
     * Launches WebViewActivity with the page address under "url" and the header text under
     * "title". Those keys have to match what that activity reads.
     */
    private void openWebView(String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // No new-task flag is added, so context needs to be an Activity, as the dialog branches
        // also assume.
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The array must be non-null because its length is read directly.
        return list.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RelativeLayout item;

        public ViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            item = view.findViewById(R.id.item);
        }
    }
}
