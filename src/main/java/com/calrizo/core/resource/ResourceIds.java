package com.calrizo.core.resource;

import com.calrizo.R;

/**
 * Drawables shared by the express templates.
 */
public interface ResourceIds {
    int backgroundRes = R.drawable.calrizo_shape_express_desc_bg;
}
