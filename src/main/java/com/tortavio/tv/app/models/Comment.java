/*
 * Gson-mapped model of one comment on a work: its id, its text, the reply it answers, the reply
 * count, the time and the like count. Getters and setters pass the fields through unchanged, and
 * isValidCommentId tells a real id apart from an empty or zero one.
 */
package com.tortavio.tv.app.models;

import com.tortavio.tv.utils.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable {
    private static final long serialVersionUID = -4562761624689661122L;
    @SerializedName("commentid")
    private String commentId;

    @SerializedName("workid")
    private int workId;

    @SerializedName("content")
    private String content;

    /**
     * Kept as a String, like commentId, and not parsed.
     */
    @SerializedName("replyid")
    private String replyId;

    @SerializedName("replynum")
    private int replyNum;

    @SerializedName("time")
    private String time;

    /**
     * The like count arrives and is kept as a String, while replyNum is an int.
     */
    @SerializedName("likenum")
    private String likenum;


    public String getCommentId() {
        return commentId;
    }

    public int getWorkId() {
        return workId;
    }

    public String getContent() {
        return content;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getLikenum() {
        return likenum;
    }

    public void setLikenum(String likenum) {
        this.likenum = likenum;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * An id counts as valid only when it is not empty according to StringUtil.isEmpty and is not
     * the string "0". For example, "15" is valid, while "0" and null are not.
     */
    public boolean isValidCommentId() {
        return !StringUtil.isEmpty(commentId) && !"0".equals(commentId);
    }


    @Override
    public String toString() {
        return "Comment [commentId=" + commentId + ", workId=" + workId
                + ", content=" + content + ", replyId=" + replyId
                + ", replyNum=" + replyNum + ", time=" + time + ", user=" + "]";
    }

}
