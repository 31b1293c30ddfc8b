/*
 * Lists voice entries and plays one after a three-second countdown shown on its row. Entries come
 * either from files on disk, each turned into an entry holding its name and path, or from a list
 * given as is. A tap cancels any running countdown, marks the row selected and starts an RxJava
 * interval that counts down on the main thread. When it completes, the row is restored, all rows
 * redraw and the entry's URL goes to the shared media player. mDisposable holds the one live
 * countdown, shared by every row and by onDetachedFromRecyclerView.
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
import com.belvovia.soundtouch.utils.MediaPlayerUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VoiceListAdapter extends RecyclerView.Adapter<VoiceListAdapter.ViewHolder> {
    private List<VoiceList.VoicesBean> list;
    private Context context;
    private Disposable mDisposable;
    /**
     * Row whose countdown started last, or -1. It is set on tap but only drawn green at the
     * refresh when the countdown completes.
     */
    private int select = -1;

    public VoiceListAdapter(Context context, File[] list) {
        this.context = context;
        this.list = new ArrayList<>();
        // A null array gives an empty list rather than a failure.
        if (list != null) {
            for (File file : list) {
                VoiceList.VoicesBean voicesBean = new VoiceList.VoicesBean();
                voicesBean.setVoicename(file.getName());
                // The file path is stored as the voice URL, so the player receives a local path.
                voicesBean.setVoiceurl(file.getPath());
                this.list.add(voicesBean);
            }
        }


    } public VoiceListAdapter(List<VoiceList.VoicesBean> list, Context context) {
        // Keeps the given list itself. It may be null because getItemCount guards against that.
        this.context = context;
        this.list = list;

    }


    @NonNull
    @Override
    public VoiceListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice_list, parent, false);
        return new VoiceListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (select == position) {
            holder.img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_btn_wave_green));
        } else {
            holder.img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_btn_wave));
        }
        holder.name.setText(list.get(position).getVoicename());
        holder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disposing the earlier countdown keeps only one running and, through its
                // doOnDispose, restores that row's icon and text.
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                select = position;
                // interval(0, 1) emits 0 at once and then one value per second. take(4) completes
                // after values 0 to 3, about three seconds after the tap.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(4)
                        .subscribeOn(Schedulers.io()) // 指定interval的操作在io线程
                        .observeOn(AndroidSchedulers.mainThread()) // 指定interval的回调在main线程
                        // A countdown cancelled by a later tap gives its row back its icon.
                        .doOnDispose(() -> {
                            holder.img.setVisibility(View.VISIBLE);
                            holder.num.setText("");
                        })
                        .subscribe(new Observer<Long>() {


                            @Override
                            public void onSubscribe(Disposable d) {
                                // Stored so that the next tap or a detach can cancel this
                                // countdown.
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(Long aLong) {
                                holder.img.setVisibility(View.GONE);
                                // Counts down from 3: value 0 shows "3" and value 3 shows "0".
                                holder.num.setText(3 - aLong + "");
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {//倒计时在主线程进行
                                //倒计时结束,恢复界面并播放语音
                                holder.img.setVisibility(View.VISIBLE);
                                holder.num.setText("");
                                // The refresh draws the new select in green and clears the old
                                // highlight.
                                notifyDataSetChanged();
                                // The URL comes from the position captured when this row was
                                // bound.
                                MediaPlayerUtil.getMediaPlayer().player(list.get(position).getVoiceurl(), null);
                            }
                        });
            }

        });

    }

    /**
     * A countdown still running when the list is replaced stops with it and plays nothing.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView num;
        private TextView name;
        private RelativeLayout lay;
        private ImageView img;

        public ViewHolder(@NonNull View view) {
            super(view);
            num = view.findViewById(R.id.num);
            name = view.findViewById(R.id.name);
            lay = view.findViewById(R.id.lay);
            img = view.findViewById(R.id.img);
        }
    }
}
