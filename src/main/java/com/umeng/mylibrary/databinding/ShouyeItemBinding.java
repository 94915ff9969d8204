/*
 * Gives typed, final references to the six child views of the shouye_item layout, whose root is a
 * RelativeLayout. Either inflate overload inflates the layout and forwards the root to bind. bind
 * resolves the children by id in a fixed order and throws a NullPointerException naming the first
 * absent one. The binding is constructed only after every lookup succeeds. Unlike the dialog
 * bindings, no field besides the private rootView holds the root.
 */
package com.umeng.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.umeng.mylibrary.R;

public final class ShouyeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvImg;

  @NonNull
  public final TextView TvPaopao;

  @NonNull
  public final TextView TvTixian;

  @NonNull
  public final TextView TvTixianmoney;

  @NonNull
  public final TextView TvYonghu;

  @NonNull
  public final TextView TvYonghuname;

  private ShouyeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView IvImg,
      @NonNull TextView TvPaopao, @NonNull TextView TvTixian, @NonNull TextView TvTixianmoney,
      @NonNull TextView TvYonghu, @NonNull TextView TvYonghuname) {
    this.rootView = rootView;
    this.IvImg = IvImg;
    this.TvPaopao = TvPaopao;
    this.TvTixian = TvTixian;
    this.TvTixianmoney = TvTixianmoney;
    this.TvYonghu = TvYonghu;
    this.TvYonghuname = TvYonghuname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShouyeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShouyeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView call below, not by the inflater, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shouye_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShouyeItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id so the error names the missing view.
    int id;
    // Each lookup overwrites id before searching, so a break leaves id at the first missing view
    // in this order. For example, if Tv_paopao and Tv_yonghu are both gone, Tv_paopao is reported.
    missingId: {
      id = R.id.Iv_img;
      ImageView IvImg = ViewBindings.findChildViewById(rootView, id);
      if (IvImg == null) {
        break missingId;
      }

      id = R.id.Tv_paopao;
      TextView TvPaopao = ViewBindings.findChildViewById(rootView, id);
      if (TvPaopao == null) {
        break missingId;
      }

      id = R.id.Tv_tixian;
      TextView TvTixian = ViewBindings.findChildViewById(rootView, id);
      if (TvTixian == null) {
        break missingId;
      }

      id = R.id.Tv_tixianmoney;
      TextView TvTixianmoney = ViewBindings.findChildViewById(rootView, id);
      if (TvTixianmoney == null) {
        break missingId;
      }

      id = R.id.Tv_yonghu;
      TextView TvYonghu = ViewBindings.findChildViewById(rootView, id);
      if (TvYonghu == null) {
        break missingId;
      }

      id = R.id.Tv_yonghuname;
      TextView TvYonghuname = ViewBindings.findChildViewById(rootView, id);
      if (TvYonghuname == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups. So a root that is not a RelativeLayout
      // but still contains every child throws ClassCastException at this point, while a missing
      // child is reported first.
      return new ShouyeItemBinding((RelativeLayout) rootView, IvImg, TvPaopao, TvTixian,
          TvTixianmoney, TvYonghu, TvYonghuname);
    }
    // getResourceName yields the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
