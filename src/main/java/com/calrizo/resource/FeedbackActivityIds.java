/*
 * Holds the feedback activity layout, its back control and its feedback text view ids.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface FeedbackActivityIds {
    int layout = R.layout.calrizo_activity_target_view_feedback;
    int backLayout = R.id.calrizo_library_backlayout;
    int feedbackText = R.id.calrizo_library_tv_feedback;
}
