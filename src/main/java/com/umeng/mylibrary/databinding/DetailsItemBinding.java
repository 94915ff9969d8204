/*
 * Binds the details_item layout to typed fields. The layout is a LinearLayout root holding an
 * image, an inner LinearLayout and a text view. Both inflate overloads lead to bind, which finds
 * the three children by id and treats the root itself as llItem. It then builds the instance or
 * throws a NullPointerException naming the first missing id.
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

public final class DetailsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvBottom;

  /**
   * Found by id as a descendant, so it is a different LinearLayout from the root.
   */
  @NonNull
  public final LinearLayout LlBg;

  @NonNull
  public final TextView TvTitle;

  /**
   * Same object as rootView, filled by a cast in bind.
   */
  @NonNull
  public final LinearLayout llItem;

  private DetailsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView IvBottom,
      @NonNull LinearLayout LlBg, @NonNull TextView TvTitle, @NonNull LinearLayout llItem) {
    this.rootView = rootView;
    this.IvBottom = IvBottom;
    this.LlBg = LlBg;
    this.TvTitle = TvTitle;
    this.llItem = llItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; attaching is left to the next step.
    View root = inflater.inflate(R.layout.details_item, parent, false);
    // True with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Worked case: if Tv_title is absent, Iv_bottom and Ll_bg are found, id holds R.id.Tv_title at
    // the break, and the message names it.
    missingId: {
      id = R.id.Iv_bottom;
      ImageView IvBottom = ViewBindings.findChildViewById(rootView, id);
      if (IvBottom == null) {
        break missingId;
      }

      id = R.id.Ll_bg;
      LinearLayout LlBg = ViewBindings.findChildViewById(rootView, id);
      if (LlBg == null) {
        break missingId;
      }

      id = R.id.Tv_title;
      TextView TvTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvTitle == null) {
        break missingId;
      }

      // Runs after all lookups, so ClassCastException appears only when every child exists but the
      // root is not a LinearLayout.
      LinearLayout llItem = (LinearLayout) rootView;

      return new DetailsItemBinding((LinearLayout) rootView, IvBottom, LlBg, TvTitle, llItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
