package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.norvabex.sspsdk.download.DownloadState;
import com.norvabex.sspsdk.launch.DirectDownloadHandler;

/**
 * The action button of an ad card: a rounded button with the action text. With a download handler
 * it also carries the download state of the ad's app.
 */
public class DownloadButtonView extends TextView {
    private static final int DEFAULT_COLOR = 0xFF00C468;
    private final GradientDrawable background = new GradientDrawable();
    private String buttonText = "";
    private DirectDownloadHandler downloadHandler;
    private boolean interactive;
    private int progressTextColor = Color.WHITE;
    private int progressBackgroundColor = DEFAULT_COLOR;
    private int normalTextColor = Color.WHITE;
    private int normalBackgroundColor = DEFAULT_COLOR;

    public DownloadButtonView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setSingleLine();
        background.setColor(DEFAULT_COLOR);
        setBackground(background);
    }

    public void setButtonText(String text) {
        buttonText = text == null ? "" : text;
        setText(buttonText);
    }

    public String getButtonText() {
        return buttonText;
    }

    @Override
    public void setTextColor(int color) {
        normalTextColor = color;
        super.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        normalBackgroundColor = color;
        background.setColor(color);
        invalidate();
    }

    /**
     * Text and background colours while a download runs.
     */
    public void setProgressTextColor(int color) {
        progressTextColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
    }

    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
        invalidate();
    }

    /**
     * colors empty keeps the plain colour.
     */
    public void setBackgroundGradient(int[] colors, int cornerRadius) {
        if (colors != null && colors.length >= 2) {
            background.setColors(colors);
            background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        if (cornerRadius > 0) {
            background.setCornerRadius(cornerRadius);
        }
        invalidate();
    }

    public void setDownloadHandler(DirectDownloadHandler handler) {
        this.downloadHandler = handler;
    }

    public DirectDownloadHandler getDownloadHandler() {
        return downloadHandler;
    }

    /**
     * An interactive button answers a shake or twist as well as a tap.
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isInteractive() {
        return interactive;
    }

    /**
     * The download status (DownloadState.getStatus), 0 without a download handler.
     */
    public int getState() {
        return downloadHandler == null ? 0 : downloadHandler.getState().getStatus();
    }

    /**
     * Shows the state of the download: its progress while running, the action text otherwise.
     */
    public void showState(DownloadState state, int progress) {
        if (state == DownloadState.DOWNLOADING) {
            setText(progress + "%");
            super.setTextColor(progressTextColor);
            background.setColor(progressBackgroundColor);
        } else {
            setText(buttonText);
            super.setTextColor(normalTextColor);
            background.setColor(normalBackgroundColor);
        }
    }
}
