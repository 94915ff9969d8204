package com.norvabex.sspsdk.core.view;

import android.view.View;

import com.norvabex.sspsdk.adtype.AdComponentType;

/**
 * A click on an ad: which component and view, the touch points, how long the part had shown, and
 * the area name reported with it.
 */
public class AdClickEvent {
    private AdComponentType componentType;
    private View clickView;
    private View adView;
    private String viewKey;
    private String viewCoordinate;
    private String viewInfo;
    private String areaName;
    private String callbackId;
    private int type;
    private long duration;
    private final float[] touchPoints = new float[4];
    private final float[] rawPoint = new float[2];
    private int buttonState;
    private String buttonText;

    public AdComponentType getComponentType() {
        return componentType;
    }

    public void setComponentType(AdComponentType componentType) {
        this.componentType = componentType;
    }

    public View getClickView() {
        return clickView;
    }

    public void setClickView(View view) {
        this.clickView = view;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }

    public String getViewKey() {
        return viewKey;
    }

    public String getViewCoordinate() {
        return viewCoordinate;
    }

    public String getViewInfo() {
        return viewInfo;
    }

    public void setViewInfo(String viewInfo) {
        this.viewInfo = viewInfo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setTag(String areaName) {
        this.areaName = areaName;
    }

    public void setArea(String areaName) {
        this.areaName = areaName;
    }

    public void setClickArea(String areaName) {
        this.areaName = areaName;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public int getType() {
        return type;
    }

    /**
     * How long (ms) the clicked part had shown.
     */
    public long getDelayDuration() {
        return duration;
    }

    public void setTouchPoints(float downX, float downY, float upX, float upY) {
        touchPoints[0] = downX;
        touchPoints[1] = downY;
        touchPoints[2] = upX;
        touchPoints[3] = upY;
    }

    public float[] getTouchPoints() {
        return touchPoints;
    }

    public void setRawPoint(float x, float y) {
        rawPoint[0] = x;
        rawPoint[1] = y;
    }

    public void setRawTouchPoint(float x, float y) {
        setRawPoint(x, y);
    }

    public float[] getRawPoint() {
        return rawPoint;
    }

    public void setButtonState(int state) {
        this.buttonState = state;
    }

    public int getButtonState() {
        return buttonState;
    }

    public void setButtonText(String text) {
        this.buttonText = text;
    }

    public String getButtonText() {
        return buttonText;
    }

    public static class AdClickEventBuilder {
        private final AdClickEvent event = new AdClickEvent();

        public AdClickEventBuilder setView(View view) {
            event.clickView = view;
            return this;
        }

        public AdClickEventBuilder view(View view) {
            return setView(view);
        }

        public AdClickEventBuilder setClickView(View view) {
            return setView(view);
        }

        public AdClickEventBuilder container(View view) {
            return setView(view);
        }

        public AdClickEventBuilder setComponentType(AdComponentType type) {
            event.componentType = type;
            return this;
        }

        public AdClickEventBuilder componentType(AdComponentType type) {
            return setComponentType(type);
        }

        public AdClickEventBuilder setViewKey(String key) {
            event.viewKey = key;
            return this;
        }

        public AdClickEventBuilder viewKey(String key) {
            return setViewKey(key);
        }

        public AdClickEventBuilder key(String key) {
            return setViewKey(key);
        }

        public AdClickEventBuilder setViewCoordinate(String coordinate) {
            event.viewCoordinate = coordinate;
            return this;
        }

        public AdClickEventBuilder setViewInfo(String info) {
            event.viewInfo = info;
            return this;
        }

        public AdClickEventBuilder setAreaName(String name) {
            event.areaName = name;
            return this;
        }

        public AdClickEventBuilder setTag(String name) {
            return setAreaName(name);
        }

        public AdClickEventBuilder area(String name) {
            return setAreaName(name);
        }

        public AdClickEventBuilder setCallbackId(String id) {
            event.callbackId = id;
            return this;
        }

        public AdClickEventBuilder setType(int type) {
            event.type = type;
            return this;
        }

        public AdClickEventBuilder setShowDuration(long duration) {
            event.duration = duration;
            return this;
        }

        public AdClickEventBuilder showDuration(long duration) {
            return setShowDuration(duration);
        }

        public AdClickEventBuilder setDuration(long duration) {
            return setShowDuration(duration);
        }

        public AdClickEventBuilder duration(long duration) {
            return setShowDuration(duration);
        }

        public AdClickEventBuilder setTouchPoints(float downX, float downY, float upX, float upY) {
            event.setTouchPoints(downX, downY, upX, upY);
            return this;
        }

        public AdClickEventBuilder setRawPoint(float x, float y) {
            event.setRawPoint(x, y);
            return this;
        }

        public AdClickEvent build() {
            return event;
        }
    }
}
