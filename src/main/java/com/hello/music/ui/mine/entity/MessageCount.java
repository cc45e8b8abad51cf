/*
 * Filled from the count answer; a field missing from the answer keeps int's default of 0, which
 * means that kind has nothing unread.
 */
package com.hello.music.ui.mine.entity;

/** The signed-in user's unread messages per kind, as user/message/count gives them. */
public class MessageCount {
    private int systemNum;
    private int followNum;
    private int likeNum;
    private int commentNum;
    private int examineNum;

    public int getSystemNum() {
        return systemNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getExamineNum() {
        return examineNum;
    }
}
