package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.norvabex.sspsdk.adtype.AdComponentType;

/**
 * Twist prompt: the ring with the phone (QyTwistView) that reports a twist of the device beyond
 * the swipe angle.
 */
public class TwistInteractionView extends InteractionView {
    private QyTwistView twistView;

    public TwistInteractionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createIconView(Context context) {
        twistView = new QyTwistView(context);
        twistView.setListener(new ActionListener() {
            @Override
            public void onAction() {
                onGesture();
            }
        });
        return twistView;
    }

    @Override
    protected AdComponentType getComponentType() {
        return AdComponentType.TWIST;
    }

    /**
     * Style 1 gives the arrow ring, any other the circle ring.
     */
    public void setStyle(int style) {
        twistView.setStyle(style);
    }

    public void setSwipeAngle(int angle) {
        twistView.setSensitivity(angle);
    }

    @Override
    public void pause() {
        twistView.pause();
    }

    @Override
    public void resume() {
        twistView.resume();
    }
}
