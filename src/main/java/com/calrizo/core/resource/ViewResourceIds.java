package com.calrizo.core.resource;

import com.calrizo.R;

/**
 * Background of the ad's description text.
 */
public interface ViewResourceIds {
    int descriptionBackground = R.drawable.calrizo_shape_express_desc_bg;
}
