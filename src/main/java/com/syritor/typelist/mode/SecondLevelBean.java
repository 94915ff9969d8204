package com.syritor.typelist.mode;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A reply under a top-level comment (row type 2). When reply is true it answers another reply
 * and shows "回复 replyUserName : content". position is the parent comment's index,
 * childPosition its own index among the parent's replies.
 */
@Keep
public class SecondLevelBean implements MultiItemEntity {

    private String id;//回复id
    private String userId;//回复人id
    private String userName;//回复人昵称
    private String headImg;//回复人头像
    private String content;//回复内容
    private String createTime;//回复时间
    private int likeCount;//点赞数
    private boolean like;//自己是否点赞
    private boolean reply;//是否回复的二级回复
    private String replyUserId;//被回复人id
    private String replyUserName;//被回复人昵称
    private int position;//一级评论下标
    private int childPosition;//在一级评论回复中的下标
    private int positionCount;//截至所属一级评论的行数累计

    @Override
    public int getItemType() {
        return 2;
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

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }
}
