package cn.zalretro.adsuyi.imageloader;

import android.content.Context;
import android.widget.ImageView;

public interface ADSuyiImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}
