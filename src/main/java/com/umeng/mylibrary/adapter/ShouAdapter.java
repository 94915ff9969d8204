package com.umeng.mylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.support.ServiceHolder;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.syritor.commonmy.InviteBean;
import com.umeng.mylibrary.R;

import java.util.List;

/**
 * Binds invite reward records to rows of the shouye_item layout: the other user's avatar,
 * nickname, a label for the kind of reward, and the coin amount. A tap on the nickname opens that
 * user's page through the shared ServiceHolder service, passing the record's platform id.
 */
public class ShouAdapter extends RecyclerView.Adapter<ShouAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; row count follows the list's size.
     */
    private List<InviteBean.DataDTO.ListInfosDTO> list;

    public ShouAdapter(Context context, List<InviteBean.DataDTO.ListInfosDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InviteBean.DataDTO.ListInfosDTO dataBean = list.get(position);
        // Avatar loading is skipped when no context was given; the 60 px radius rounds the image's
        // corners.
        if (context != null)
            Glide.with(context).load(dataBean.getPlatHeadurl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(60))).into(holder.Iv_img);
        holder.Tv_yonghu.setText(dataBean.getPlatNickname());
        holder.Tv_yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceHolder.getInstance().getService().goPage(dataBean.getPlatformId(), context);
            }
        });
        // Type 6 gets the label for entering an invite code; every other type gets the label for
        // having given one, so each binding sets this view.
        if (dataBean.getType() == 6) {
            holder.Tv_yonghuname.setText("填写邀请码奖励");
        } else
            holder.Tv_yonghuname.setText("给您邀请码奖励");
        // Appending an empty string makes setText take text rather than a resource id.
        holder.Tv_tixianmoney.setText(dataBean.getCoin()+"");
    }


    @NonNull
    @Override
    public ShouAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shouye_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView Tv_yonghu;
        public TextView Tv_yonghuname;
        public TextView Tv_tixianmoney;
        public ImageView Iv_img;

        public ViewHolder(@NonNull View v) {
            super(v);

            Iv_img = (ImageView) v.findViewById(R.id.Iv_img);
            Tv_yonghu = (TextView) v.findViewById(R.id.Tv_yonghu);
            Tv_yonghuname = (TextView) v.findViewById(R.id.Tv_yonghuname);
            Tv_tixianmoney = (TextView) v.findViewById(R.id.Tv_tixianmoney);

        }
    }


}
