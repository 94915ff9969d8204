/*
 * Binds the activity_jiu_gong layout, whose root is a ScrollView, to typed fields for an image,
 * two text views and a RecyclerView. Both inflate overloads end in bind. bind resolves the four
 * children by id in a fixed order and builds the instance only when all exist. Otherwise it throws
 * a NullPointerException carrying the resource name of the first missing id.
 */
package com.umeng.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.umeng.mylibrary.R;

public final class ActivityJiuGongBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView mei;

  @NonNull
  public final RecyclerView rec;

  @NonNull
  public final TextView xunzhang;

  private ActivityJiuGongBinding(@NonNull ScrollView rootView, @NonNull ImageView back,
      @NonNull TextView mei, @NonNull RecyclerView rec, @NonNull TextView xunzhang) {
    this.rootView = rootView;
    this.back = back;
    this.mei = mei;
    this.rec = rec;
    this.xunzhang = xunzhang;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root; the fields point to its descendants, so this is the view to
    // attach.
    return rootView;
  }

  @NonNull
  public static ActivityJiuGongBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJiuGongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the next step does it only when the flag is set.
    View root = inflater.inflate(R.layout.activity_jiu_gong, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if the flag is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJiuGongBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Worked case: with rec absent, back and mei are found, id holds R.id.rec at the break,
    // xunzhang is never looked up, and the error names rec.
    missingId: {
      id = R.id.back;
      // findChildViewById searches only below the root and returns null for an id it cannot find.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.mei;
      TextView mei = ViewBindings.findChildViewById(rootView, id);
      if (mei == null) {
        break missingId;
      }

      id = R.id.rec;
      RecyclerView rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.xunzhang;
      TextView xunzhang = ViewBindings.findChildViewById(rootView, id);
      if (xunzhang == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException.
      return new ActivityJiuGongBinding((ScrollView) rootView, back, mei, rec, xunzhang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
