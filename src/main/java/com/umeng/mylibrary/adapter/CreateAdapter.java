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
import com.syritor.commonmy.CraenBean;
import com.umeng.mylibrary.R;

import java.util.List;

/**
 * Binds reward records to rows of the create layout: each row shows the other user's avatar,
 * nickname, the item title and the coin amount. A tap on the nickname opens that user's page
 * through the shared ServiceHolder service, passing the record's platform id. The record type
 * picks the action and reward labels.
 */
public class CreateAdapter extends RecyclerView.Adapter<CreateAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; getItemCount reads its size directly.
     */
    private List<CraenBean.DataDTO.ListInfosDTO> list;

    public CreateAdapter(Context context, List<CraenBean.DataDTO.ListInfosDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CraenBean.DataDTO.ListInfosDTO dataBean = list.get(position);
        // Avatar loading is skipped when no context was given; the radius of 260 px rounds the
        // image's corners.
        if (context != null)
            Glide.with(context).load(dataBean.getPlatHeadurl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(260))).into(holder.Iv_img);
        holder.Tv_yonghu.setText(dataBean.getPlatNickname());
        holder.Tv_yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceHolder.getInstance().getService().goPage(dataBean.getPlatformId(), context);
            }
        });
        // Type 1 and type 2 each set both labels; any other type sets neither, so those views keep
        // the text from the holder's previous binding.
        if (dataBean.getType()==1){
            holder.Tv_yonghuname.setText("下载了");
            holder.Tv_jianli.setText("偶获");
        }else if (dataBean.getType()==2){
            holder.Tv_yonghuname.setText("投喂了您作品");
            holder.Tv_jianli.setText("获得");
        }

        // The title is wrapped in Chinese book-title brackets.
        holder.Tv_tixian.setText("《" + dataBean.getProExpand() + "》");
        // Appending an empty string makes setText take a CharSequence, so the coin value is shown
        // as text whatever type getCoin returns.
        holder.Tv_tixianmoney.setText(dataBean.getCoin()+"");


    }


    @NonNull
    @Override
    public CreateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.create, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView Tv_jianli;
        public TextView Tv_tixian;
        public ImageView Iv_img;
        public TextView Tv_yonghu;
        public TextView Tv_yonghuname;
        public TextView Tv_tixianmoney;



        public ViewHolder(@NonNull View v) {
            super(v);

            Tv_jianli = (TextView) v.findViewById(R.id.Tv_jianli);
            Tv_tixian = (TextView) v.findViewById(R.id.Tv_tixian);
            Iv_img = (ImageView) v.findViewById(R.id.Iv_img);
            Tv_yonghu = (TextView) v.findViewById(R.id.Tv_yonghu);
            Tv_yonghuname = (TextView) v.findViewById(R.id.Tv_yonghuname);
            Tv_tixianmoney = (TextView) v.findViewById(R.id.Tv_tixianmoney);

        }
    }


}
