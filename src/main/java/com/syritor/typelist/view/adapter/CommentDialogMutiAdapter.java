/*
 * Renders a flat comment list in which each MultiItemEntity's item type picks a layout: 1 for a
 * top-level comment, 2 for a reply, 3 for a "more" row and 4 for an empty row. convert dispatches
 * types 1, 2 and 4 to their bind methods. Comment and reply rows are wired the same way: the like
 * and group areas carry the item type as a tag and become child clicks, the avatar opens the
 * user's page through ServiceHolder's service, and Glide loads a circular avatar. A reply also
 * gets a "回复 name : content" text in which the name is a clickable link.
 */
package com.syritor.typelist.view.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syritor.typelist.R;
import com.syritor.typelist.mode.FirstLevelBean;
import com.syritor.typelist.mode.SecondLevelBean;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import app.support.ServiceHolder;

import span.ClickableLinkSpan;
import span.ClickSpanMovementMethod;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class CommentDialogMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The numbers given here must match each bean's getItemType, because convert casts type 1 to
     * FirstLevelBean and type 2 to SecondLevelBean.
     */
    public CommentDialogMutiAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_comment_new);
        addItemType(2, R.layout.item_comment_child_new);
        addItemType(3, R.layout.item_comment_new_more);
        addItemType(4, R.layout.item_comment_empty);
    }

    @SuppressLint("ResourceType")
    public final void bindFirstLevelComment(BaseViewHolder holder, FirstLevelBean bean) {
        LinearLayout llLike = holder.getView(R.id.ll_like);
        RelativeLayout rlGroup = holder.getView(R.id.rl_group);
        ImageView ivIcon = holder.getView(R.id.iv_header);
        ImageView ivLike = holder.getView(R.id.iv_like);
        TextView tvLine = holder.getView(R.id.tv_like_count);
        TextView tvStauts = holder.getView(R.id.tv_content);
        // The like area's own listener is cleared first, and the view is then registered as a
        // child click, so taps go to the adapter's OnItemChildClickListener.
        llLike.setOnClickListener(null);
        // Tagging with the item type lets the child-click handler tell a top-level like from a
        // reply like.
        llLike.setTag(bean.getItemType());
        holder.addOnClickListener(R.id.ll_like);
        rlGroup.setTag(bean.getItemType());
        holder.addOnClickListener(R.id.rl_group);
        ivLike.setImageResource(
                bean.isLike() ?
                        R.mipmap.icon_topic_post_item_like_blue :
                        R.mipmap.icon_topic_post_item_like);
        // The count is turned into a String here, because passing a bare int to setText would look
        // it up as a string resource id.
        tvLine.setText(bean.getLikeCount() + "");
        // A count of 0 hides the label; 3 shows "3".
        tvLine.setVisibility(bean.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_time, bean.getCreateTime());
        holder.setText(R.id.tv_user_name,
                TextUtils.isEmpty(bean.getUserName()) ? " " : bean.getUserName());
        tvStauts.setText(TextUtils.isEmpty(bean.getContent()) ? " " : bean.getContent());

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the comment's user id and the application context to goPage.
                ServiceHolder.getInstance().getService().goPage(bean.getUserId(),mContext.getApplicationContext());
            }


        });
        com.bumptech.glide.Glide.with(mContext)
                .load(bean.getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(mContext.getResources().getColor(R.color.white)))
                .into(ivIcon);
    }

    @SuppressLint("ResourceType")
    public final void bindChildComment(BaseViewHolder holder, SecondLevelBean bean) {
        LinearLayout llLike = holder.getView(R.id.ll_like);
        RelativeLayout rlGroup = holder.getView(R.id.rl_group);
        ImageView ivIcon = holder.getView(R.id.iv_header);
        ImageView ivLike = holder.getView(R.id.iv_like);
        TextView tvLike = holder.getView(R.id.tv_like_count);
        TextView tvStatus = holder.getView(R.id.tv_content);
        llLike.setOnClickListener(null);
        llLike.setTag(bean.getItemType());
        holder.addOnClickListener(R.id.ll_like);
        rlGroup.setTag(bean.getItemType());
        holder.addOnClickListener(R.id.rl_group);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceHolder.getInstance().getService().goPage(bean.getUserId(),mContext.getApplicationContext());

            }
        });
        com.bumptech.glide.Glide.with(mContext)
                .load(bean.getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(mContext.getResources().getColor(R.color.white)))
                .into(ivIcon);
        ivLike.setImageResource(
                bean.isLike() ?
                        R.mipmap.icon_topic_post_item_like_blue :
                        R.mipmap.icon_topic_post_item_like);
        tvLike.setText(bean.getLikeCount() + "");
        tvLike.setVisibility(bean.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
        // A new movement method is made on each bind and shared with the text click listener
        // below, so that listener can ask whether the same touch landed on the reply link.
        ClickSpanMovementMethod clickSpanMovementMethod = new ClickSpanMovementMethod();
        // Plain replies set the movement method back to null, so a recycled view does not keep
        // link handling from an earlier reply row.
        if (!bean.isReply()) {
            tvStatus.setText(bean.getContent());
            tvStatus.setMovementMethod(null);
        } else {
            tvStatus.setText(buildReplyText(
                    bean.getReplyUserName(),
                    bean.getReplyUserId(),
                    bean.getContent()));
            tvStatus.setMovementMethod(clickSpanMovementMethod);
        }
        // 未点中回复人链接时，把点击交给整个 item
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the touch hit the name link, the link's own handler has already acted, so
                // the item click is skipped.
                if (clickSpanMovementMethod.isSpanClicked()) {
                    return;
                }
                // Any other tap on the text is forwarded as a click on the whole row.
                holder.itemView.performClick();
            }
        });
        holder.setText(R.id.tv_time, bean.getCreateTime());
        holder.setText(R.id.tv_user_name,
                TextUtils.isEmpty(bean.getUserName()) ? " " : bean.getUserName());
    }

    public final void bindGroupItem(BaseViewHolder holder, MultiItemEntity bean) {
        LinearLayout llGroup = holder.getView(R.id.ll_group);
        llGroup.setTag(bean.getItemType());
        holder.addOnClickListener(R.id.ll_group);
    }

    public final void bindEmptyItem(BaseViewHolder holder, MultiItemEntity bean) {

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                bindFirstLevelComment(helper, (FirstLevelBean) item);
                break;
            case 2:
                bindChildComment(helper, (SecondLevelBean) item);
                break;
            case 4:
                bindEmptyItem(helper, item);
                break;
        }
    }

    public SpannableString buildReplyText(String userName, String userId, String content) {
        // For example, userName "Ann" and content "hi" give "回复 Ann : hi"; a null name is
        // formatted as "null" and gets no link.
        String replyText = String.format("回复 %s : %s", userName, content);
        SpannableString spannableString = new SpannableString(replyText);
        if (!TextUtils.isEmpty(userName)) {
            // startIndex is 2, the space after "回复", and endIndex adds the name length plus 1. For
            // "Ann" the span covers [2, 6), which is " Ann": the leading space and the name.
            int startIndex = "回复".length();
            int endIndex = startIndex + userName.length() + 1;
            spannableString.setSpan(new ClickableLinkSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The link opens the page of the replied-to user, whose userId is captured
                    // when the text is built.
                    ServiceHolder.getInstance().getService().goPage(userId,mContext.getApplicationContext());

                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
