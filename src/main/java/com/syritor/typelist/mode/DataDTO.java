/*
 * Gson target for one item in a list response: each field is bound to a JSON key by
 * @SerializedName, except badgeDatas, which goes by its field name, and the accessors only store
 * and return. @Keep exempts the class from shrinking, so reflection still finds the fields. The
 * field types decide how loose the payload may be: String fields accept numbers as text, Object
 * fields take any JSON shape, and primitives fall back to 0 or false.
 */
package com.syritor.typelist.mode;

import androidx.annotation.Keep;

import com.syritor.commonmy.sbean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class DataDTO {
    /**
     * Stays false when the key is absent or null, because Gson leaves a primitive at its default
     * in those cases.
     */
    @SerializedName("prlatVip")
    private boolean prlatVip;
    /**
     * badgeType : 4
     */

    private ArrayList<sbean.DataDTO> badgeDatas;
    /**
     * proLikenum : 0
     * proDownnum : 1
     * proLikes : 1
     * platSign : null
     * proCode : ytp
     * proBgtype : 1
     * proMixUrl : null
     * proSharenum : 0
     * platAuth : 1
     * proCommentnum : 3
     * platGrade : 12
     * proIsopen : 1
     * proType : 1
     */

    @SerializedName("platformId")
    private String platformId;
    /**
     * Typed String although the sample values are numbers: Gson reads a JSON number here as its
     * text, so 0 arrives as "0", and callers must parse it before doing arithmetic.
     */
    @SerializedName("proLikenum")
    private String proLikenum;
    @SerializedName("platHeadurl")
    private String platHeadurl;
    /**
     * Primitive int: a missing or null key leaves 0, and a number with a fraction or outside int
     * range makes the whole parse fail rather than being truncated.
     */
    @SerializedName("proDownnum")
    private int proDownnum;
    @SerializedName("proLikes")
    private int proLikes;
    /**
     * Object-typed, so Gson fills it with null, a String, a Double for any number (1 becomes 1.0),
     * a list or a map, depending on the JSON; readers must check the type before casting. The same
     * holds for proCode, bindPlatformId, proSize and proCreationTime.
     */
    @SerializedName("platSign")
    private Object platSign;
    @SerializedName("proContent")
    private String proContent;
    /**
     * The sample shows text, which arrives as a String, but a number in this key would become a
     * Double.
     */
    @SerializedName("proCode")
    private Object proCode;
    @SerializedName("proBgtype")
    private int proBgtype;
    @SerializedName("proBgurl")
    private String proBgurl;
    /**
     * A JSON null leaves this null, unlike the int fields beside it, which stay 0.
     */
    @SerializedName("proMixUrl")
    private String proMixUrl;
    @SerializedName("proUrl")
    private String proUrl;
    @SerializedName("proSharenum")
    private int proSharenum;
    @SerializedName("platAuth")
    private int platAuth;
    @SerializedName("proCommentnum")
    private int proCommentnum;
    @SerializedName("platNickname")
    private String platNickname;
    @SerializedName("platGrade")
    private int platGrade;
    @SerializedName("proIsopen")
    private int proIsopen;
    /**
     * String while the sample is 1: the value comes through as "1", so comparisons must be made
     * against text, not an int.
     */
    @SerializedName("proType")
    private String proType;
    /**
     * likeProFlag : false
     */

    @SerializedName("likeProFlag")
    private boolean likeProFlag;
    @SerializedName("bindPlatformId")
    private Object bindPlatformId;
    @SerializedName("proSize")
    private Object proSize;
    @SerializedName("proExpand")
    private String proExpand;
    @SerializedName("proCreationTime")
    private Object proCreationTime;
    @SerializedName("proId")
    private int proId;
    /**
     * Read from its own key and stored independently of proLikes; nothing here keeps the two in
     * step.
     */
    @SerializedName("proLikesStr")
    private String proLikesStr;

    public String getProLikesStr() {
        return proLikesStr;
    }

    public void setProLikesStr(String proLikesStr) {
        this.proLikesStr = proLikesStr;
    }

    public void setProSize(Object proSize) {
        this.proSize = proSize;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public void setProExpand(String proExpand) {
        this.proExpand = proExpand;
    }

    public void setProCreationTime(Object proCreationTime) {
        this.proCreationTime = proCreationTime;
    }

    public int getProId() {
        return proId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean; it is
     * null when the key was absent.
     */
    public ArrayList<sbean.DataDTO> getBadgeDatas(){return badgeDatas;}
    public void setBadgeDatas(ArrayList<sbean.DataDTO> badgeDatas){this.badgeDatas=badgeDatas;}

    public String getProExpand() {
        return proExpand;
    }

    /**
     * Returns the raw Object as parsed; see platSign for the shapes it may hold.
     */
    public Object getProCreationTime() {
        return proCreationTime;
    }

    public Object getProSize() {
        return proSize;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setProLikenum(String proLikenum) {
        this.proLikenum = proLikenum;
    }

    public void setPlatHeadurl(String platHeadurl) {
        this.platHeadurl = platHeadurl;
    }

    public void setProDownnum(int proDownnum) {
        this.proDownnum = proDownnum;
    }

    public void setProLikes(int proLikes) {
        this.proLikes = proLikes;
    }

    public void setPlatSign(Object platSign) {
        this.platSign = platSign;
    }

    public void setProContent(String proContent) {
        this.proContent = proContent;
    }

    public void setProCode(Object proCode) {
        this.proCode = proCode;
    }

    public void setProBgtype(int proBgtype) {
        this.proBgtype = proBgtype;
    }

    public void setProBgurl(String proBgurl) {
        this.proBgurl = proBgurl;
    }

    public void setProMixUrl(String proMixUrl) {
        this.proMixUrl = proMixUrl;
    }

    public void setProUrl(String proUrl) {
        this.proUrl = proUrl;
    }

    public void setProSharenum(int proSharenum) {
        this.proSharenum = proSharenum;
    }

    public void setPlatAuth(int platAuth) {
        this.platAuth = platAuth;
    }

    public void setProCommentnum(int proCommentnum) {
        this.proCommentnum = proCommentnum;
    }

    public void setPlatNickname(String platNickname) {
        this.platNickname = platNickname;
    }

    public void setPlatGrade(int platGrade) {
        this.platGrade = platGrade;
    }

    public void setProIsopen(int proIsopen) {
        this.proIsopen = proIsopen;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public Object getBindPlatformId() {
        return bindPlatformId;
    }

    public void setBindPlatformId(Object bindPlatformId) {
        this.bindPlatformId = bindPlatformId;
    }

    /**
     * Boolean getters use the is- prefix; these and all the other accessors neither validate nor
     * convert.
     */
    public boolean isLikeProFlag() {
        return likeProFlag;
    }

    public void setLikeProFlag(boolean likeProFlag) {
        this.likeProFlag = likeProFlag;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getProLikenum() {
        return proLikenum;
    }

    public String getPlatHeadurl() {
        return platHeadurl;
    }

    public int getProDownnum() {
        return proDownnum;
    }

    public int getProLikes() {
        return proLikes;
    }

    public Object getPlatSign() {
        return platSign;
    }

    public String getProContent() {
        return proContent;
    }

    public Object getProCode() {
        return proCode;
    }

    public int getProBgtype() {
        return proBgtype;
    }

    public String getProBgurl() {
        return proBgurl;
    }

    public String getProMixUrl() {
        return proMixUrl;
    }

    public String getProUrl() {
        return proUrl;
    }

    public int getProSharenum() {
        return proSharenum;
    }

    public int getPlatAuth() {
        return platAuth;
    }

    public int getProCommentnum() {
        return proCommentnum;
    }

    public String getPlatNickname() {
        return platNickname;
    }

    public int getPlatGrade() {
        return platGrade;
    }

    public int getProIsopen() {
        return proIsopen;
    }

    public String getProType() {
        return proType;
    }

    public boolean isPrlatVip() {
        return prlatVip;
    }

    public void setPrlatVip(boolean prlatVip) {
        this.prlatVip = prlatVip;
    }
}
