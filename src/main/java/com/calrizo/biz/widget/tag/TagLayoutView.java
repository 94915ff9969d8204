package com.calrizo.biz.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrizo.biz.listener.ItemClickListener;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.resource.SwayDrawableIds;

import java.util.List;

/**
 * The ad's tags as a row at the top; a tag click goes to the item listener with its index.
 */
public class TagLayoutView extends LinearLayout {
    private ItemClickListener itemClickListener;

    public TagLayoutView(Context context) {
        super(context);
        int pad = DensityUtils.dp2px(16);
        setPadding(pad, DensityUtils.dp2px(40), pad, 0);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int index = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextColor(Color.WHITE);
            tag.setBackgroundResource(SwayDrawableIds.shape27Radius4);
            int pad = DensityUtils.dp2px(6);
            tag.setPadding(pad, pad / 2, pad, pad / 2);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v, index, null);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = pad;
            addView(tag, params);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void release() {
        itemClickListener = null;
        removeAllViews();
    }
}
