package cn.zalretro.adsuyi.adapter.gdt.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the ad the SDK laid over an activity: the topmost child of the window's decor view.
 */
public class ViewFinder {

  public static View findAdView(Activity activity) {
    if (activity == null || activity.getWindow() == null) {
      return null;
    }
    View decor = activity.getWindow().getDecorView();
    if (decor instanceof ViewGroup && ((ViewGroup) decor).getChildCount() > 0) {
      ViewGroup group = (ViewGroup) decor;
      return group.getChildAt(group.getChildCount() - 1);
    }
    return null;
  }
}
