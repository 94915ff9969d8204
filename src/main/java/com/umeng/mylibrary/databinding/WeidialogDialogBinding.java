/*
 * Gives typed, final references to the views of the weidialog_dialog layout: image views, text
 * views, three EditText inputs and a LinearLayout under a RelativeLayout root. Both inflate
 * overloads end in bind. bind runs twelve child lookups by id in a fixed order and throws a
 * NullPointerException naming the first view it cannot find. Only when all twelve succeed does it
 * call the private constructor, so every public field in an instance holds a found view. The root
 * is reachable both as getRoot and as centents.
 */
package com.umeng.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.umeng.mylibrary.R;

public final class WeidialogDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvImg;

  @NonNull
  public final ImageView IvImg2;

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
   * bind assigns the root view itself here, so this and getRoot are one object.
   */
  @NonNull
  public final RelativeLayout centents;

  @NonNull
  public final LinearLayout linear;

  /**
   * The declared ImageView type is what bind casts the found view to; a view with this id of
   * another type fails with ClassCastException.
   */
  @NonNull
  public final ImageView rbUnmarried1;

  @NonNull
  public final ImageView rbUnmarried3;

  @NonNull
  public final EditText weixinhao;

  @NonNull
  public final EditText zhifuhao;

  private WeidialogDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView IvImg,
      @NonNull ImageView IvImg2, @NonNull TextView TvTixianmoney,
      @NonNull TextView TvTixianmoney2, @NonNull TextView TvTixianmoney3,
      @NonNull TextView TvYonghuname, @NonNull EditText bili, @NonNull RelativeLayout centents,
      @NonNull LinearLayout linear, @NonNull ImageView rbUnmarried1,
      @NonNull ImageView rbUnmarried3, @NonNull EditText weixinhao, @NonNull EditText zhifuhao) {
    this.rootView = rootView;
    this.IvImg = IvImg;
    this.IvImg2 = IvImg2;
    this.TvTixianmoney = TvTixianmoney;
    this.TvTixianmoney2 = TvTixianmoney2;
    this.TvTixianmoney3 = TvTixianmoney3;
    this.TvYonghuname = TvYonghuname;
    this.bili = bili;
    this.centents = centents;
    this.linear = linear;
    this.rbUnmarried1 = rbUnmarried1;
    this.rbUnmarried3 = rbUnmarried3;
    this.weixinhao = weixinhao;
    this.zhifuhao = zhifuhao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeidialogDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation applies no container layout params and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeidialogDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the addView below does the attaching, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.weidialog_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeidialogDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id so the error names the missing view.
    int id;
    // Because id is reassigned before each of the twelve lookups, a break leaves it at the
    // earliest missing view. For example, if bili, weixinhao and zhifuhao are all absent, the
    // error names bili, and the later two are never searched.
    missingId: {
      id = R.id.Iv_img;
      ImageView IvImg = ViewBindings.findChildViewById(rootView, id);
      if (IvImg == null) {
        break missingId;
      }

      id = R.id.Iv_img2;
      ImageView IvImg2 = ViewBindings.findChildViewById(rootView, id);
      if (IvImg2 == null) {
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

      id = R.id.bili;
      // The EditText type here comes from the generic findChildViewById, so a bili view that is
      // not an EditText throws ClassCastException instead of the missing-view error.
      EditText bili = ViewBindings.findChildViewById(rootView, id);
      if (bili == null) {
        break missingId;
      }

      // The root is cast, not searched for, since findChildViewById looks only at descendants.
      // This runs after the first seven lookups, so a root of the wrong type is reported as
      // ClassCastException only if those seven views are present.
      RelativeLayout centents = (RelativeLayout) rootView;

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // Declared as ImageView, so the view found under this id must be an ImageView or the
      // assignment throws ClassCastException.
      id = R.id.rb_unmarried1;
      ImageView rbUnmarried1 = ViewBindings.findChildViewById(rootView, id);
      if (rbUnmarried1 == null) {
        break missingId;
      }

      id = R.id.rb_unmarried3;
      ImageView rbUnmarried3 = ViewBindings.findChildViewById(rootView, id);
      if (rbUnmarried3 == null) {
        break missingId;
      }

      id = R.id.weixinhao;
      // weixinhao and zhifuhao come last, so they are checked only after every earlier view has
      // been found.
      EditText weixinhao = ViewBindings.findChildViewById(rootView, id);
      if (weixinhao == null) {
        break missingId;
      }

      id = R.id.zhifuhao;
      EditText zhifuhao = ViewBindings.findChildViewById(rootView, id);
      if (zhifuhao == null) {
        break missingId;
      }

      return new WeidialogDialogBinding((RelativeLayout) rootView, IvImg, IvImg2, TvTixianmoney,
          TvTixianmoney2, TvTixianmoney3, TvYonghuname, bili, centents, linear, rbUnmarried1,
          rbUnmarried3, weixinhao, zhifuhao);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
