package com.syritor.typelist.mode;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A top-level comment (row type 1) with its replies. Gson fills it from usercomment/list, keyed by
 * these field names; position and positionCount are set by the comment sheet when it lays out the
 * rows.
 */
@Keep
public class FirstLevelBean implements MultiItemEntity {

    private String id;//评论id
    private String userId;//评论人id
    private String userName;//评论人昵称
    private String headImg;//评论人头像
    private String content;//评论内容
    private String createTime;//评论时间
    private int likeCount;//点赞数
    private boolean like;//自己是否点赞
    private long totalCount;//回复总数
    private List<SecondLevelBean> secondLevelBeans;//二级回复
    private int position;//在评论列表中的下标
    private int positionCount;//截至本条的行数累计

    @Override
    public int getItemType() {
        return 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public List<SecondLevelBean> getSecondLevelBeans() {
        return secondLevelBeans;
    }

    public void setSecondLevelBeans(List<SecondLevelBean> secondLevelBeans) {
        this.secondLevelBeans = secondLevelBeans;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }
}
