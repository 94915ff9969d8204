/*
 * Gives typed, final references to the views of the dialogac_dialog layout, built either by
 * inflating that layout or by binding a view already inflated from it. Both inflate overloads end
 * in bind, which looks up each required child by id and throws a NullPointerException naming the
 * first one it cannot find. The constructor is private, so an instance exists only after every
 * lookup in bind has succeeded. The root RelativeLayout is reachable through both getRoot and
 * centents.
 */
package com.umeng.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.umeng.mylibrary.R;

public final class DialogacDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvImg;

  @NonNull
  public final TextView TvTixianmoney;

  @NonNull
  public final TextView TvTixianmoney2;

  @NonNull
  public final TextView TvTixianmoney3;

  @NonNull
  public final TextView TvYonghuname;

  /**
   * Not a separate child: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout centents;

  @NonNull
  public final LinearLayout linear;

  private DialogacDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView IvImg,
      @NonNull TextView TvTixianmoney, @NonNull TextView TvTixianmoney2,
      @NonNull TextView TvTixianmoney3, @NonNull TextView TvYonghuname,
      @NonNull RelativeLayout centents, @NonNull LinearLayout linear) {
    this.rootView = rootView;
    this.IvImg = IvImg;
    this.TvTixianmoney = TvTixianmoney;
    this.TvTixianmoney2 = TvTixianmoney2;
    this.TvTixianmoney3 = TvTixianmoney3;
    this.TvYonghuname = TvYonghuname;
    this.centents = centents;
    this.linear = linear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogacDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the root
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogacDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root; attaching
    // is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialogac_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogacDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id so the error names the missing view.
    int id;
    // Lookups run in a fixed order and id is set before each one, so if several views are absent
    // the message names the earliest. For example, with both Tv_tixianmoney2 and linear missing,
    // id still holds R.id.Tv_tixianmoney2 at the break.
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

      id = R.id.Tv_tixianmoney2;
      TextView TvTixianmoney2 = ViewBindings.findChildViewById(rootView, id);
      if (TvTixianmoney2 == null) {
        break missingId;
      }

      id = R.id.Tv_tixianmoney3;
      TextView TvTixianmoney3 = ViewBindings.findChildViewById(rootView, id);
      if (TvTixianmoney3 == null) {
        break missingId;
      }

      id = R.id.Tv_yonghuname;
      TextView TvYonghuname = ViewBindings.findChildViewById(rootView, id);
      if (TvYonghuname == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only among the
      // root's descendants. If the root is not a RelativeLayout, this throws ClassCastException
      // instead of the missing-view error.
      RelativeLayout centents = (RelativeLayout) rootView;

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      return new DialogacDialogBinding((RelativeLayout) rootView, IvImg, TvTixianmoney,
          TvTixianmoney2, TvTixianmoney3, TvYonghuname, centents, linear);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
