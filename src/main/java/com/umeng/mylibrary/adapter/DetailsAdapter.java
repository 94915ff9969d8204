package com.umeng.mylibrary.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritor.commonmy.ProInfoBean;
import com.syritor.typelist.view.weight.PlayService;
import com.umeng.mylibrary.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Backs a list of ProInfoBean items with rows inflated from details_item, each with a background,
 * play button, bottom image and title. Audio goes through a PlayService binder that the nested
 * MyConn stores once a bound service connects. playMei hands a path to that binder and starts
 * playback once the media player reports it is prepared.
 */
public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ProInfoBean> list;


    /**
     * Null until MyConn.onServiceConnected runs; playMei does nothing while it is null.
     */
    private PlayService.PlayBinder myBinder;
    private MyConn myConn;

    public DetailsAdapter(Context context, ArrayList<ProInfoBean> list) {
        this.context = context;
        this.list = list;


    }



    /**
     * Public holder field that other code can read and write directly.
     */
    public   ViewHolder holderNew;



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


    }

    /**
     * Returns without playing when no service is connected yet. setPath may throw IOException,
     * which is printed and the method goes on to log. Playback is not started here but by the
     * prepared listener.
     */
    private void playMei(String path, final ViewHolder holder, ProInfoBean item) {
        try {
            if (myBinder == null) {
                return;
            }
            myBinder.setPath(path);
            //监听音乐播放完毕
            myBinder.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            //监听音乐准备完成后开始播放
            myBinder.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starting inside onPrepared means start is called only once the player has
                    // loaded the source.
                    mp.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("到了", "2222222222222222222");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.details_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView Tv_title;
        public ImageView Iv_play;
        public ImageView Iv_bottom,Ll_bg;

        public ViewHolder(@NonNull View view) {
            super(view);

            Ll_bg = (ImageView) view.findViewById(R.id.Ll_bg);
            Iv_play = (ImageView) view.findViewById(R.id.Iv_play);
            Iv_bottom = (ImageView) view.findViewById(R.id.Iv_bottom);
            Tv_title = (TextView) view.findViewById(R.id.Tv_title);
        }
    }



    //服务连接
    public class MyConn implements ServiceConnection {

        /**
         * Private constructor: only DetailsAdapter can create a connection.
         */
        private MyConn() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service's binder is cast to PlayService.PlayBinder, so the bound service must
            // return that type.
            myBinder = (PlayService.PlayBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

}
