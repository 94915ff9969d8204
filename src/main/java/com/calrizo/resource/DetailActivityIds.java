/*
 * Maps the detail activity's layout and its view ids: container, content, loading, web view,
 * full-screen video, title bar, progress and tips.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface DetailActivityIds {
    int layout = R.layout.calrizo_activity_detail;
    int parentContainer = R.id.calrizo_library_ll_parent_container;
    int content = R.id.calrizo_library_content;
    int jsonLoading = R.id.calrizo_library_json_loading;
    int webViewLayout = R.id.calrizo_library_layout_webView;
    int videoFullView = R.id.calrizo_library_video_fullView;
    /**
     * titleText, backLayout and progressBar share resource ids with WebActivityIds, so lookups in
     * either layout find the same-named views.
     */
    int titleText = R.id.calrizo_library_title;
    int backLayout = R.id.calrizo_library_backlayout;
    int titleLayout = R.id.calrizo_library_rl_title;
    int progressBar = R.id.calrizo_library_pb_progress;
    int tipsText = R.id.calrizo_library_tv_tips;
    int viewMore = R.id.calrizo_library_view_more;
}
