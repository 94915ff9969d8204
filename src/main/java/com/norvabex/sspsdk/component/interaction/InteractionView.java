package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.core.view.AdClickEvent;

/**
 * A sensor gesture prompt: the gesture's icon view with a title and a subtitle below it. A
 * finished gesture, or a tap on the prompt, reaches the InteractionListener as a click of the
 * subclass's component type. start() and resume() arm the sensor, pause() disarms it; coming on
 * screen arms it too and leaving the screen disarms it.
 */
public abstract class InteractionView extends LinearLayout implements Pausable {
    protected final TextView titleView;
    protected final TextView subtitleView;
    protected View iconView;
    private InteractionListener listener;

    public InteractionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = createIconView(context);
        addView(iconView, new LayoutParams(dp(60), dp(60)));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setVisibility(GONE);
        addView(subtitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyInteraction(AdComponentType.BUTTON);
            }
        });
    }

    protected abstract View createIconView(Context context);

    protected abstract AdComponentType getComponentType();

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Called by the subclass when the sensor gesture is complete.
     */
    protected void onGesture() {
        notifyInteraction(getComponentType());
    }

    private void notifyInteraction(AdComponentType type) {
        if (listener != null) {
            listener.onInteraction(new AdClickEvent.AdClickEventBuilder().setView(this)
                    .setComponentType(type).build());
        }
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void start() {
        resume();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The action line of the landscape prompts, shown in the title place.
     */
    public void setActionText(String text) {
        setTitle(text);
    }

    public void setTitleSize(float sizeDp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(VISIBLE);
    }

    public void setSubtitleSize(float sizeDp) {
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setSubtitleVisibility(int visibility) {
        subtitleView.setVisibility(visibility);
    }

    public void setIconSize(int width, int height) {
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        params.width = width;
        params.height = height;
        iconView.setLayoutParams(params);
    }

    /**
     * A null drawable keeps the gesture's own icon; visibility applies to the icon.
     */
    public void setIcon(@Nullable Drawable drawable, int visibility) {
        if (drawable != null) {
            iconView.setBackground(drawable);
        }
        iconView.setVisibility(visibility);
    }

    public interface InteractionListener {
        void onInteraction(AdClickEvent adClickEvent);
    }
}
