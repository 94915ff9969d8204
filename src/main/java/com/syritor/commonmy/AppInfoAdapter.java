/*
 * Feeds a RecyclerView with one row per appInfoBean. onCreateViewHolder inflates app_item rows,
 * and ViewHolder looks up their three child views once. onBindViewHolder fills each row with the
 * icon, loaded through Glide, and the name, and wires a tap on the row to the OnItemClickListener.
 */
package com.syritor.commonmy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout itemLayout;
        public TextView appNameView;
        public ImageView iconView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            iconView = itemView.findViewById(R.id.Iv_img);
            appNameView = itemView.findViewById(R.id.Tv_appName);
        }
    }

    public List<appInfoBean> appInfos;

    public Context context;

    public OnItemClickListener listener;

    /**
     * 构造方法
     *
     */
    public AppInfoAdapter(Context context, List<appInfoBean> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
    }

    /**
     * 使用文件app_item.xml进行内容填充，App布局
     *
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout params from
        // the RecyclerView and leaves the attaching to it.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.app_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 设置App图标和名称，添加点击事件
     *
     */
    @Override
    public void onBindViewHolder(@NonNull AppInfoAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(appInfos.get(position).getAppIcon()).into(holder.iconView);
        holder.appNameView.setText(appInfos.get(position).getAppName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this holder was bound with; listener is read at click time,
                // so setListener must have been called before any row is tapped.
                listener.onItemClick(position);
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the stored list on every call, so the count follows changes made through the
        // caller's own reference to it.
        return appInfos.size();
    }
}
