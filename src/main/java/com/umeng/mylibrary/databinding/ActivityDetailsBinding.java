/*
 * Binds the activity_details layout to typed fields for two images, a RelativeLayout container and
 * a RecyclerView under a RelativeLayout root. inflate builds the view tree and hands it to bind.
 * bind looks up all four children by id in order and, only when every one is found, wraps them
 * with the cast root in one instance. The first absent id ends in a NullPointerException naming
 * it.
 */
package com.umeng.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.umeng.mylibrary.R;

public final class ActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvFinish;

  @NonNull
  public final ImageView IvHead;

  /**
   * Found by id as a descendant of rootView, so it is a separate RelativeLayout from the root.
   */
  @NonNull
  public final RelativeLayout RlHead;

  @NonNull
  public final RecyclerView RvDetails;

  /**
   * Private so the only way to get an instance is through bind's checks.
   */
  private ActivityDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView IvFinish,
      @NonNull ImageView IvHead, @NonNull RelativeLayout RlHead, @NonNull RecyclerView RvDetails) {
    this.rootView = rootView;
    this.IvFinish = IvFinish;
    this.IvHead = IvHead;
    this.RlHead = RlHead;
    this.RvDetails = RvDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.activity_details, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Worked case: with Rv_details missing, the first three lookups succeed, id ends as
    // R.id.Rv_details, and the thrown message names that id.
    missingId: {
      id = R.id.Iv_finish;
      ImageView IvFinish = ViewBindings.findChildViewById(rootView, id);
      if (IvFinish == null) {
        break missingId;
      }

      id = R.id.Iv_head;
      ImageView IvHead = ViewBindings.findChildViewById(rootView, id);
      if (IvHead == null) {
        break missingId;
      }

      id = R.id.Rl_head;
      RelativeLayout RlHead = ViewBindings.findChildViewById(rootView, id);
      if (RlHead == null) {
        break missingId;
      }

      id = R.id.Rv_details;
      RecyclerView RvDetails = ViewBindings.findChildViewById(rootView, id);
      if (RvDetails == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type throws ClassCastException.
      return new ActivityDetailsBinding((RelativeLayout) rootView, IvFinish, IvHead, RlHead,
          RvDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
