/*
 * Holds one collection of pieces. Gson fills each field from the JSON key of the same name, so
 * renaming a field breaks its parsing.
 */
package com.hello.music.ui.main.entity;

import java.util.List;

/**
 * A collection of pieces as music_collection/list gives it; music_collection/detail adds its
 * pieces in music_list.
 */
public class CollectionItemEntity {
    private int id;
    private String name;
    private String describe;
    private String cover_path_url;
    private int music_num;
    /**
     * Null when the response has no music_list key, as a plain list entry may not.
     */
    private List<MusicItemEntity> music_list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCover_path_url() {
        return cover_path_url;
    }

    public int getMusic_num() {
        return music_num;
    }

    public List<MusicItemEntity> getMusic_list() {
        return music_list;
    }
}
