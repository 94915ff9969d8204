/*
 * Binds the activity_share_page layout, rooted in a LinearLayout, to typed fields for its images,
 * containers, text views and an AutoPollRecyclerView. inflate creates the tree and passes it to
 * bind. bind checks sixteen child ids one by one in declaration order, takes the root itself as
 * content, and builds one instance holding all of them. Any missing child stops the walk with a
 * NullPointerException naming that id, so a layout edit that drops or renames one of these views
 * fails when binding.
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

import com.umeng.mylibrary.AutoPollRecyclerView;
import com.umeng.mylibrary.R;

public final class ActivitySharePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImBeijng;

  @NonNull
  public final ImageView ImBeijng2;

  @NonNull
  public final ImageView IvBreak;

  @NonNull
  public final LinearLayout LlBg;

  /**
   * Typed RelativeLayout despite its Ll prefix; the view carrying Ll_rec must be a RelativeLayout
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout LlRec;

  /**
   * Also a RelativeLayout, with the same type requirement on the view with id Ll_title.
   */
  @NonNull
  public final RelativeLayout LlTitle;

  @NonNull
  public final LinearLayout Llbean;

  /**
   * The view with id Rec_view must be an AutoPollRecyclerView or a subclass, since bind assigns
   * the lookup result straight to this type.
   */
  @NonNull
  public final AutoPollRecyclerView RecView;

  @NonNull
  public final TextView TvCode;

  @NonNull
  public final TextView TvCoin;

  @NonNull
  public final TextView TvInlist;

  @NonNull
  public final TextView TvPublished;

  @NonNull
  public final TextView TxName;

  @NonNull
  public final TextView TxName2;

  /**
   * Same object as rootView, taken by a cast in bind rather than an id lookup.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView withdrawal;

  /**
   * Private so instances come only from bind, after all sixteen lookups have succeeded.
   */
  private ActivitySharePageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImBeijng,
      @NonNull ImageView ImBeijng2, @NonNull ImageView IvBreak, @NonNull LinearLayout LlBg,
      @NonNull RelativeLayout LlRec, @NonNull RelativeLayout LlTitle, @NonNull LinearLayout Llbean,
      @NonNull AutoPollRecyclerView RecView, @NonNull TextView TvCode, @NonNull TextView TvCoin,
      @NonNull TextView TvInlist, @NonNull TextView TvPublished, @NonNull TextView TxName,
      @NonNull TextView TxName2, @NonNull LinearLayout content, @NonNull TextView title,
      @NonNull TextView withdrawal) {
    this.rootView = rootView;
    this.ImBeijng = ImBeijng;
    this.ImBeijng2 = ImBeijng2;
    this.IvBreak = IvBreak;
    this.LlBg = LlBg;
    this.LlRec = LlRec;
    this.LlTitle = LlTitle;
    this.Llbean = Llbean;
    this.RecView = RecView;
    this.TvCode = TvCode;
    this.TvCoin = TvCoin;
    this.TvInlist = TvInlist;
    this.TvPublished = TvPublished;
    this.TxName = TxName;
    this.TxName2 = TxName2;
    this.content = content;
    this.title = title;
    this.withdrawal = withdrawal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.activity_share_page, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharePageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Worked case: if Tv_coin is absent, the nine lookups before it pass, id holds R.id.Tv_coin at
    // the break, the message names it, and the later ids are never looked up.
    missingId: {
      id = R.id.Im_beijng;
      // findChildViewById searches the root's descendants, not the root, and returns null when the
      // id is absent.
      ImageView ImBeijng = ViewBindings.findChildViewById(rootView, id);
      if (ImBeijng == null) {
        break missingId;
      }

      id = R.id.Im_beijng2;
      ImageView ImBeijng2 = ViewBindings.findChildViewById(rootView, id);
      if (ImBeijng2 == null) {
        break missingId;
      }

      id = R.id.Iv_break;
      ImageView IvBreak = ViewBindings.findChildViewById(rootView, id);
      if (IvBreak == null) {
        break missingId;
      }

      id = R.id.Ll_bg;
      LinearLayout LlBg = ViewBindings.findChildViewById(rootView, id);
      if (LlBg == null) {
        break missingId;
      }

      id = R.id.Ll_rec;
      RelativeLayout LlRec = ViewBindings.findChildViewById(rootView, id);
      if (LlRec == null) {
        break missingId;
      }

      id = R.id.Ll_title;
      RelativeLayout LlTitle = ViewBindings.findChildViewById(rootView, id);
      if (LlTitle == null) {
        break missingId;
      }

      id = R.id.Llbean;
      LinearLayout Llbean = ViewBindings.findChildViewById(rootView, id);
      if (Llbean == null) {
        break missingId;
      }

      id = R.id.Rec_view;
      AutoPollRecyclerView RecView = ViewBindings.findChildViewById(rootView, id);
      if (RecView == null) {
        break missingId;
      }

      id = R.id.Tv_code;
      TextView TvCode = ViewBindings.findChildViewById(rootView, id);
      if (TvCode == null) {
        break missingId;
      }

      id = R.id.Tv_coin;
      TextView TvCoin = ViewBindings.findChildViewById(rootView, id);
      if (TvCoin == null) {
        break missingId;
      }

      id = R.id.Tv_inlist;
      TextView TvInlist = ViewBindings.findChildViewById(rootView, id);
      if (TvInlist == null) {
        break missingId;
      }

      id = R.id.Tv_published;
      TextView TvPublished = ViewBindings.findChildViewById(rootView, id);
      if (TvPublished == null) {
        break missingId;
      }

      id = R.id.Tx_name;
      TextView TxName = ViewBindings.findChildViewById(rootView, id);
      if (TxName == null) {
        break missingId;
      }

      id = R.id.Tx_name2;
      TextView TxName2 = ViewBindings.findChildViewById(rootView, id);
      if (TxName2 == null) {
        break missingId;
      }

      // This cast runs before the title and withdrawal lookups, so a root that is not a
      // LinearLayout throws ClassCastException even if those two views are also missing.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.withdrawal;
      TextView withdrawal = ViewBindings.findChildViewById(rootView, id);
      if (withdrawal == null) {
        break missingId;
      }

      return new ActivitySharePageBinding((LinearLayout) rootView, ImBeijng, ImBeijng2, IvBreak,
          LlBg, LlRec, LlTitle, Llbean, RecView, TvCode, TvCoin, TvInlist, TvPublished, TxName,
          TxName2, content, title, withdrawal);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
