/*
 * Binds the create layout to typed fields, one image and six text views, under a RelativeLayout
 * root. Callers get an instance from inflate, or from bind on a view that is already inflated.
 * bind looks up the seven children by id in declaration order and constructs the binding only when
 * all are present. Otherwise it throws a NullPointerException naming the first missing id. The
 * fields are final, so a binding keeps the views found when it was made.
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

public final class CreateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvImg;

  @NonNull
  public final TextView TvJianli;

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

  /**
   * Private so every instance has passed bind's lookups.
   */
  private CreateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView IvImg,
      @NonNull TextView TvJianli, @NonNull TextView TvPaopao, @NonNull TextView TvTixian,
      @NonNull TextView TvTixianmoney, @NonNull TextView TvYonghu,
      @NonNull TextView TvYonghuname) {
    this.rootView = rootView;
    this.IvImg = IvImg;
    this.TvJianli = TvJianli;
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
  public static CreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is never done by the inflater; a given parent only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.create, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static CreateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Worked case: with Tv_tixian missing, Iv_img, Tv_jianli and Tv_paopao are found, id is
    // R.id.Tv_tixian at the break, and the last three lookups never run.
    missingId: {
      id = R.id.Iv_img;
      // findChildViewById looks only below the root and returns null when no descendant has the
      // id.
      ImageView IvImg = ViewBindings.findChildViewById(rootView, id);
      if (IvImg == null) {
        break missingId;
      }

      id = R.id.Tv_jianli;
      TextView TvJianli = ViewBindings.findChildViewById(rootView, id);
      if (TvJianli == null) {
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

      // The root is cast, not looked up; a root other than a RelativeLayout throws
      // ClassCastException.
      return new CreateBinding((RelativeLayout) rootView, IvImg, TvJianli, TvPaopao, TvTixian,
          TvTixianmoney, TvYonghu, TvYonghuname);
    }
    // getResourceName turns the failing numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
