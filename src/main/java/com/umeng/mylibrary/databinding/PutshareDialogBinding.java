/*
 * Gives typed, final references to the views of the putshare_dialog layout, including the EditText
 * bili alongside several TextViews. Both inflate overloads hand the inflated root to bind. bind
 * resolves each child by id in a fixed order and throws a NullPointerException naming the first
 * missing one. Because the constructor is private and called only at the end of bind, any instance
 * holds every view. The root RelativeLayout is exposed through both getRoot and centents.
 */
package com.umeng.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.umeng.mylibrary.R;

public final class PutshareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TvTixianmoney;

  @NonNull
  public final TextView TvTixianmoney2;

  @NonNull
  public final TextView TvTixianmoney3;

  @NonNull
  public final TextView TvYonghuname;

  @NonNull
  public final EditText bili;

  /**
   * bind stores the root view here, so this is the same RelativeLayout as getRoot.
   */
  @NonNull
  public final RelativeLayout centents;

  @NonNull
  public final LinearLayout linear;

  private PutshareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TvTixianmoney, @NonNull TextView TvTixianmoney2,
      @NonNull TextView TvTixianmoney3, @NonNull TextView TvYonghuname, @NonNull EditText bili,
      @NonNull RelativeLayout centents, @NonNull LinearLayout linear) {
    this.rootView = rootView;
    this.TvTixianmoney = TvTixianmoney;
    this.TvTixianmoney2 = TvTixianmoney2;
    this.TvTixianmoney3 = TvTixianmoney3;
    this.TvYonghuname = TvYonghuname;
    this.bili = bili;
    this.centents = centents;
    this.linear = linear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PutshareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so inflation applies no container layout params and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PutshareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the root's layout params; adding to it is done by hand
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.putshare_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PutshareDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id so the error names the missing view.
    int id;
    // The first failed lookup ends the block with id still set to that view, so the error names
    // the earliest missing id. If Tv_tixianmoney3 and bili are both absent, Tv_tixianmoney3 is
    // reported.
    missingId: {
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

      id = R.id.bili;
      // findChildViewById is generic, so the declared type sets the cast: a view with this id that
      // is not an EditText raises ClassCastException rather than the missing-view error.
      EditText bili = ViewBindings.findChildViewById(rootView, id);
      if (bili == null) {
        break missingId;
      }

      // The root is cast, not searched, because findChildViewById examines only descendants; a
      // root of another type throws ClassCastException here.
      RelativeLayout centents = (RelativeLayout) rootView;

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      return new PutshareDialogBinding((RelativeLayout) rootView, TvTixianmoney, TvTixianmoney2,
          TvTixianmoney3, TvYonghuname, bili, centents, linear);
    }
    // Converts the failed numeric id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
