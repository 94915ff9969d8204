/*
 * Flat data holder with five fields and their getters and setters, kept from shrinking by @Keep;
 * proBgtype is an int, while proId, proExpand and the two URLs are Strings.
 */
package com.syritor.commonmy;

import androidx.annotation.Keep;

@Keep
public class ProInfoBean {


    /**
     * proBgtype : 0
     * proBgurl :
     * proExpand : 29
     */

    private int proBgtype;
    private String proBgurl;
    private String proExpand;
    /**
     * Stored as a String, unlike the int proId in CraenBean's list entries.
     */
    private String proId;
    private String proUrl;

    public int getProBgtype() {
        return proBgtype;
    }

    public void setProBgtype(int proBgtype) {
        this.proBgtype = proBgtype;
    }

    public String getProBgurl() {
        return proBgurl;
    }

    public void setProBgurl(String proBgurl) {
        this.proBgurl = proBgurl;
    }

    public String getProExpand() {
        return proExpand;
    }

    public void setProExpand(String proExpand) {
        this.proExpand = proExpand;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProUrl() {
        return proUrl;
    }

    public void setProUrl(String proUrl) {
        this.proUrl = proUrl;
    }
}
