package com.umeng.mylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syritor.commonmy.AchievementDialog;
import com.syritor.commonmy.sbean;
import com.umeng.mylibrary.R;

import java.util.List;

/**
 * Shows a grid of achievements, each with an image, a name and progress against a total. Tapping
 * an image opens the supplied AchievementDialog for that entry. Tapping a cell toggles whether an
 * owned achievement is worn, allows at most three worn at once, updates the cell background and
 * reports the change through OnClickItemLinser. The list is public and its worn flags are changed
 * in place, so the adapter and its caller share that state.
 */
public class JiuGongAdapter extends RecyclerView.Adapter<JiuGongAdapter.ViewHolder> {

    private Context context;
    public List<sbean.DataDTO> list;
    private AchievementDialog popup;
    public OnClickItemLinser onClickItemLinser;



    public interface OnClickItemLinser {
        /**
         * Receives the position and isHead, which is true when the tap put the item on and false
         * when it took it off.
         */
        void OnClick(int i, boolean isHead);
    }

    public void setOnclikcItrm(OnClickItemLinser onClickItemLinser) {
        this.onClickItemLinser = onClickItemLinser;

    }


    public JiuGongAdapter(Context context, List<sbean.DataDTO> list, AchievementDialog popup) {
        this.context = context;
        this.list = list;
        this.popup = popup;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        if (context != null)
            Glide.with(context).load((list.get(position).isOwn() ? list.get(position).getGetUrl() : list.get(position).getNotGetUrl()).trim()).into(holder.Iv_img);
        holder.Iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.showData(list.get(position));

            }
        });

        // The cell background marks whether the entry is worn.
        if (list.get(position).isWear()) {
            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.injiugong));
        } else {
            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.jiugong));
        }

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The worn count is taken over the whole list at click time, so it counts items
                // worn from any cell.
                int len=0;
                for (int i=0;i<list.size();i++){
                    if (list.get(i).isWear()){
                        len++;
                    }
                }

                // Entries not owned only show a toast. For owned entries, nothing changes while no
                // listener is set, so setOnclikcItrm must be called before toggling works.
                if (list.get(position).isOwn()) {
                    if (onClickItemLinser != null) {
                        boolean isHead=false;
                        if (list.get(position).isWear()) {
                            list.get(position).setWear(false);


                        } else {
                            // 最多同时佩戴3个
                            if (len+1>3){
                                Toast.makeText(context, "最多佩戴3个徽章噢～", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            list.get(position).setWear(true);
                            isHead=true;
                        }

                        // Redraws this cell's background from the new flag so it updates without a
                        // rebind.
                        if (list.get(position).isWear()) {
                            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.injiugong));
                        } else {
                            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.jiugong));
                        }
                        onClickItemLinser.OnClick(position,isHead);
                    }
                } else {
                    Toast.makeText(context, "您还未获得不可以佩戴噢～", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        });

        holder.Tv_yonghuname.setText(list.get(position).getName());
        // Shows progress as "current/total"; for an entry not owned, a null progress reads "0",
        // giving "0/10" for a total of 10.
        holder.Tv_tixianmoney.setText((list.get(position).isOwn() ? list.get(position).getProcess() : list.get(position).getProcess() == null ? "0" : list.get(position).getProcess()) + "/" + list.get(position).getTotalProgress());
    }


    @NonNull
    @Override
    public JiuGongAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.jiugong_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView Tv_yonghuname;
        public TextView Tv_tixianmoney;
        public ImageView Iv_img;
        public LinearLayout ll_item;
        public ImageView back;

        public ViewHolder(@NonNull View v) {
            super(v);

            ll_item = (LinearLayout) v.findViewById(R.id.ll_item);
            Iv_img = (ImageView) v.findViewById(R.id.Iv_img);
            Tv_yonghuname = (TextView) v.findViewById(R.id.Tv_yonghuname);
            Tv_tixianmoney = (TextView) v.findViewById(R.id.Tv_tixianmoney);

        }
    }


}
