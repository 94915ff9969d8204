/*
 * Gives typed, final references to the views of the myshare_dialog layout, whose root is a
 * RelativeLayout. Inflating through either overload ends in bind, which finds five children by id
 * and stops at the first one missing with a NullPointerException that names it. The private
 * constructor runs only after all five lookups succeed. centents and getRoot both expose the root.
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

public final class MyshareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvHead;

  @NonNull
  public final TextView TvTixianmoney;

  @NonNull
  public final TextView TvTixianmoney3;

  @NonNull
  public final TextView TvYonghuname;

  /**
   * Filled by bind with the root view itself, not a child, so it equals getRoot.
   */
  @NonNull
  public final RelativeLayout centents;

  @NonNull
  public final LinearLayout linear;

  private MyshareDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView IvHead,
      @NonNull TextView TvTixianmoney, @NonNull TextView TvTixianmoney3,
      @NonNull TextView TvYonghuname, @NonNull RelativeLayout centents,
      @NonNull LinearLayout linear) {
    this.rootView = rootView;
    this.IvHead = IvHead;
    this.TvTixianmoney = TvTixianmoney;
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
  public static MyshareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyshareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the manual addView below does, so a null parent with
    // attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.myshare_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyshareDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id so the error names the missing view.
    int id;
    // id is updated before every lookup, so at the break it holds the first missing id in this
    // order. For example, an absent Iv_head is reported even if linear is also absent.
    missingId: {
      id = R.id.Iv_head;
      ImageView IvHead = ViewBindings.findChildViewById(rootView, id);
      if (IvHead == null) {
        break missingId;
      }

      id = R.id.Tv_tixianmoney;
      TextView TvTixianmoney = ViewBindings.findChildViewById(rootView, id);
      if (TvTixianmoney == null) {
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

      // Cast instead of looked up, since findChildViewById skips the root and checks only
      // descendants. It throws ClassCastException here when the root is not a RelativeLayout,
      // after the first four lookups have passed.
      RelativeLayout centents = (RelativeLayout) rootView;

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      return new MyshareDialogBinding((RelativeLayout) rootView, IvHead, TvTixianmoney,
          TvTixianmoney3, TvYonghuname, centents, linear);
    }
    // Builds the message from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
