package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.adtype.AdComponentType;

/**
 * Shake prompt: a wobbling phone (QySharkView) that reports a shake of the device.
 */
public class ShakeInteractionView extends InteractionView {
    private QySharkView sharkView;

    public ShakeInteractionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createIconView(Context context) {
        sharkView = new QySharkView(context);
        sharkView.setImageResource(R.drawable.qy_lg_shark);
        sharkView.setListener(new WeakViewListener(this) {
            @Override
            public void onAction() {
                onGesture();
            }
        });
        return sharkView;
    }

    @Override
    protected AdComponentType getComponentType() {
        return AdComponentType.SHAKE;
    }

    /**
     * Style 0 is the only style the callers use: the plain phone icon.
     */
    public void setStyle(int style) {
    }

    public void setShakeParams(int direction, int velocity, int count) {
        sharkView.updateController(direction, velocity, count);
    }

    @Override
    public void pause() {
        sharkView.pause();
    }

    @Override
    public void resume() {
        sharkView.resume();
    }
}
