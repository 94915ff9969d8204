/*
 * Gives typed, final references to the views of the jiugong_item layout, whose root is a
 * LinearLayout. Either inflate overload inflates the layout and passes the result to bind. bind
 * checks three children by id and throws a NullPointerException naming the first absent one, and
 * only then builds the binding, so every field holds a found view.
 */
package com.umeng.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.umeng.mylibrary.R;

public final class JiugongItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvImg;

  @NonNull
  public final TextView TvTixianmoney;

  @NonNull
  public final TextView TvYonghuname;

  /**
   * Same object as the root: bind assigns the cast root view here rather than looking up a child.
   */
  @NonNull
  public final LinearLayout llItem;

  private JiugongItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView IvImg,
      @NonNull TextView TvTixianmoney, @NonNull TextView TvYonghuname,
      @NonNull LinearLayout llItem) {
    this.rootView = rootView;
    this.IvImg = IvImg;
    this.TvTixianmoney = TvTixianmoney;
    this.TvYonghuname = TvYonghuname;
    this.llItem = llItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JiugongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JiugongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.jiugong_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JiugongItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id so the error names the missing view.
    int id;
    // Order decides the error: if Iv_img and Tv_yonghuname are both missing, the break happens at
    // Iv_img, so that is the id reported.
    missingId: {
      id = R.id.Iv_img;
      ImageView IvImg = ViewBindings.findChildViewById(rootView, id);
      if (IvImg == null) {
        break missingId;
      }

      id = R.id.Tv_tixianmoney;
      TextView TvTixianmoney = ViewBindings.findChildViewById(rootView, id);
      if (TvTixianmoney == null) {
        break missingId;
      }

      id = R.id.Tv_yonghuname;
      TextView TvYonghuname = ViewBindings.findChildViewById(rootView, id);
      if (TvYonghuname == null) {
        break missingId;
      }

      // The root cannot come from findChildViewById, which searches only its children; a
      // non-LinearLayout root fails this cast with ClassCastException.
      LinearLayout llItem = (LinearLayout) rootView;

      return new JiugongItemBinding((LinearLayout) rootView, IvImg, TvTixianmoney, TvYonghuname,
          llItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
