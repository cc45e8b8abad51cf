package com.hello.music.ui.community.entity;

/** One row of the liked-posts list (my_post/like_list): the post that was liked. */
public class LikeCommunityEntity {
    private CommunityEntity post_info;

    public CommunityEntity getPost_info() {
        return post_info;
    }
}
