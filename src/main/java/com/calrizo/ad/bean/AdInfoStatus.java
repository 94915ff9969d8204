package com.calrizo.ad.bean;

/**
 * What the user did with one shown ad.
 */
public class AdInfoStatus {
    private boolean exposed;
    private boolean clicked;
    private boolean closed;

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
