/*
 * Holds the comment list of a piece. Gson fills each field from the JSON key with the same name.
 */
package com.hello.music.ui.main.entity;

import java.util.List;

/**
 * A piece's comments as music_comment/list gives them, newest first.
 */
public class CommentEntity {
    /**
     * Null when the response has no "comments" key.
     */
    private List<CustomComment> comments;

    public List<CustomComment> getComments() {
        return comments;
    }

    public static class CustomComment {
        private String content;
        private String created_at;
        private UserInfo user_info;

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public UserInfo getUser_info() {
            return user_info;
        }
    }

    /** The comment's author. */
    public static class UserInfo {
        private String head_portrait_url;
        private String nick_name;

        public String getHead_portrait_url() {
            return head_portrait_url;
        }

        /** The name shown over the comment. */
        public String getShowName() {
            return nick_name;
        }
    }
}
