package com.hello.music.ui.mine.entity;

import com.hello.music.ui.main.entity.MusicItemEntity;

/** One row of the liked and history lists (my_music): the piece it names. */
public class MyMusicEntity {
    private MusicItemEntity music_info;

    public MusicItemEntity getMusic_info() {
        return music_info;
    }
}
