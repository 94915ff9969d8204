package com.calrizo.ad.image.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calrizo.resource.SuspendTextVerticalIds;

/**
 * Vertical text suspend template: the text template laid out in a column.
 */
public class AdMediaType3 extends AdMediaBase {

    public AdMediaType3(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        container = (ViewGroup) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(SuspendTextVerticalIds.layout, this, false);
        rootLayout = container.findViewById(SuspendTextVerticalIds.containerLayout);
        textView = container.findViewById(SuspendTextVerticalIds.contentText);
        targetView = container.findViewById(SuspendTextVerticalIds.adTarget);
        logoView = container.findViewById(SuspendTextVerticalIds.closeImage);
    }
}
