/*
 * Holds typed references to the views of the activity_alter_dialog_setview layout so callers reach
 * them without repeated id lookups. Both inflate overloads funnel into bind. bind looks up each
 * required child by id, casts the root itself to a RelativeLayout and builds one instance with
 * final fields. A missing child aborts with a NullPointerException that names its id. getRoot
 * returns that root for the caller to place on screen.
 */
package com.umeng.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.umeng.mylibrary.R;

public final class ActivityAlterDialogSetviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvImg;

  @NonNull
  public final TextView TvTixianmoney;

  @NonNull
  public final TextView TvTixianmoney1;

  @NonNull
  public final TextView TvTixianmoney15;

  /**
   * Typed as Button even though its name follows the TextView fields, so the view with id
   * Tv_tixianmoney2 in the layout must be a Button or a subclass for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final Button TvTixianmoney2;

  @NonNull
  public final TextView TvYonghuname;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup, so it needs
   * no id check.
   */
  @NonNull
  public final RelativeLayout centents;

  @NonNull
  public final LinearLayout linear;

  /**
   * Private so instances come only from bind, after every required view has been found.
   */
  private ActivityAlterDialogSetviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView IvImg, @NonNull TextView TvTixianmoney, @NonNull TextView TvTixianmoney1,
      @NonNull TextView TvTixianmoney15, @NonNull Button TvTixianmoney2,
      @NonNull TextView TvYonghuname, @NonNull RelativeLayout centents,
      @NonNull LinearLayout linear) {
    this.rootView = rootView;
    this.IvImg = IvImg;
    this.TvTixianmoney = TvTixianmoney;
    this.TvTixianmoney1 = TvTixianmoney1;
    this.TvTixianmoney15 = TvTixianmoney15;
    this.TvTixianmoney2 = TvTixianmoney2;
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
  public static ActivityAlterDialogSetviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlterDialogSetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so attaching is done explicitly below; a given parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_alter_dialog_setview, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout missing a required view throws even though the root
    // is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAlterDialogSetviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Worked case: if Tv_tixianmoney1 is absent, Iv_img and Tv_tixianmoney are found, id still
    // holds R.id.Tv_tixianmoney1 when the break happens, and the later ids are never looked up.
    missingId: {
      id = R.id.Iv_img;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has that id.
      ImageView IvImg = ViewBindings.findChildViewById(rootView, id);
      if (IvImg == null) {
        break missingId;
      }

      id = R.id.Tv_tixianmoney;
      TextView TvTixianmoney = ViewBindings.findChildViewById(rootView, id);
      if (TvTixianmoney == null) {
        break missingId;
      }

      id = R.id.Tv_tixianmoney1;
      TextView TvTixianmoney1 = ViewBindings.findChildViewById(rootView, id);
      if (TvTixianmoney1 == null) {
        break missingId;
      }

      id = R.id.Tv_tixianmoney15;
      TextView TvTixianmoney15 = ViewBindings.findChildViewById(rootView, id);
      if (TvTixianmoney15 == null) {
        break missingId;
      }

      id = R.id.Tv_tixianmoney2;
      Button TvTixianmoney2 = ViewBindings.findChildViewById(rootView, id);
      if (TvTixianmoney2 == null) {
        break missingId;
      }

      id = R.id.Tv_yonghuname;
      TextView TvYonghuname = ViewBindings.findChildViewById(rootView, id);
      if (TvYonghuname == null) {
        break missingId;
      }

      // The root is this view, so a cast replaces a lookup; a root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view error.
      RelativeLayout centents = (RelativeLayout) rootView;

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      return new ActivityAlterDialogSetviewBinding((RelativeLayout) rootView, IvImg, TvTixianmoney,
          TvTixianmoney1, TvTixianmoney15, TvTixianmoney2, TvYonghuname, centents, linear);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
