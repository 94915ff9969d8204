/*
 * Carrier for image bytes, an int position and a View, all stored by reference in public fields
 * with plain accessors.
 */
package com.syritor.typelist.mode;

import android.view.View;

import androidx.annotation.Keep;

@Keep
public class shareBean {
    public byte[] image;
    public int postion;

    public byte[] getImage() {
        return image;
    }

    public int getPostion() {
        return postion;
    }

    public View getViewho() {
        return viewho;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    /**
     * Keeps the View reachable for as long as this bean is.
     */
    public void setViewho(View viewho) {
        this.viewho = viewho;
    }

    public View viewho;


}
