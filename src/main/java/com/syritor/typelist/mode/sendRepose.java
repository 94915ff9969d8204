/*
 * Holder for a message, a status and a comment id, all kept as text; the fields are public, so the
 * accessors add no checks.
 */
package com.syritor.typelist.mode;

import androidx.annotation.Keep;

@Keep
public class sendRepose {
    public String getMsg() {
        return msg;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public String msg;
    public String commentId;
    public String status;
}
