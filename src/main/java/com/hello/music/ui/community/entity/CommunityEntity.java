/*
 * Gson fills the private fields by their JSON names. VideoActivity rebuilds the post from the JSON
 * that GsonUtils makes of it. Only is_like and like_num have setters, because CommunityAdapter's
 * like writes the server's answer into them and redraws, while every other field keeps its loaded
 * value. The nested beans hold the author, the video and the comments.
 */
package com.hello.music.ui.community.entity;

import java.util.List;

/**
 * A community post as the server gives it (post lists, the "my community" lists) and as it is
 * handed to VideoActivity in JSON: its author, text, video, likes and comments.
 */
public class CommunityEntity {
    /**
     * CommunityAdapter calls toString on it when liking, so a post without an id cannot be liked.
     */
    private Integer id;
    private UserInfoBean user_info;
    private String content;
    private String created_at;
    /**
     * Boxed, so an absent count stays null instead of 0 and is passed as is to the post_like text.
     */
    private Integer like_num;
    private Integer comment_num;
    /** 1 when the signed-in user likes the post. */
    private int is_like;
    /**
     * The row and VideoActivity both read its URLs without a null check, so every post must carry
     * it.
     */
    private VideoInfoBean video_info;
    private List<CommentListBean> comment_list;

    public Integer getId() {
        return id;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Integer getLike_num() {
        return like_num;
    }

    public void setLike_num(Integer like_num) {
        this.like_num = like_num;
    }

    public Integer getComment_num() {
        return comment_num;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public VideoInfoBean getVideo_info() {
        return video_info;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public static class UserInfoBean {
        private String head_portrait_url;
        private String nick_name;

        public String getHead_portrait_url() {
            return head_portrait_url;
        }

        public String getNick_name() {
            return nick_name;
        }
    }

    public static class VideoInfoBean {
        private String video_url;
        private String video_cover_url;

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_cover_url() {
            return video_cover_url;
        }
    }

    /**
     * Reuses UserInfoBean for the comment's author, with the same avatar and nickname keys as the
     * post.
     */
    public static class CommentListBean {
        private Integer id;
        private UserInfoBean user_info;
        private String created_at;
        private String content;

        public Integer getId() {
            return id;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }
    }
}
