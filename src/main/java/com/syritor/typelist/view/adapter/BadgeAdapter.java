/*
 * Shows a list of sbean.DataDTO badges, loading each item's image URL with Glide as a circle over
 * a white placeholder. Tapping an image marks that item as owned and passes it to the
 * AchievementDialog callback. The list is stored by reference, so getItemCount always reports its
 * current size.
 */
package com.syritor.typelist.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritor.commonmy.AchievementDialog;
import com.syritor.commonmy.sbean;
import com.syritor.typelist.R;

import java.util.List;

import holder.BadgeViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeViewHolder> {

    public Context context;
    public List<sbean.DataDTO> dataList;
    public AchievementDialog clickCallback;
    /**
     * The raw List is assigned without a check, so every element must be an sbean.DataDTO;
     * anything else fails only when onBindViewHolder reads it.
     */
    public BadgeAdapter(AchievementDialog clickCallback,Context context,List dataList) {
        this.context = context;
        this.dataList = dataList;
        this.clickCallback = clickCallback;
    }


    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull BadgeViewHolder holder, int position) {
        // With a null context the image is not loaded, but the click listener below is still set.
        if (context != null) {
            Glide.with(context)
                    .load(dataList.get(position).getGetUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .placeholder(context.getResources().getColor(R.color.white)))
                    .into(holder.imageView);
        }
        // The listener captures position as it was at bind time and sets the item's own flag in
        // the shared list before handing the same object to showData.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataList.get(position).setOwn(true);
                clickCallback.showData(dataList.get(position));
            }
        });
    }


    @NonNull
    @Override
    public BadgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 填充 item 布局
        View view;
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        view = LayoutInflater.from(context).inflate(R.layout.item_badge, parent, false);
        // getItemViewType is not overridden, so viewType is RecyclerView's default of 0 here.
        return new BadgeViewHolder(view,viewType);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
