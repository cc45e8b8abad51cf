package com.hello.music.ui.main.entity;

/**
 * A banner as the guide and home banner lists give it: its picture, and for a home banner what a
 * tap opens (type 2 a piece, type 3 a classroom course, by jump_id).
 */
public class BannerEntity {
    private String path_url;
    private int type;
    private Integer jump_id;

    public String getPath_url() {
        return path_url;
    }

    public int getType() {
        return type;
    }

    public Integer getJump_id() {
        return jump_id;
    }
}
