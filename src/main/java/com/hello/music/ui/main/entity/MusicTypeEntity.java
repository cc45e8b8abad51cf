package com.hello.music.ui.main.entity;

/**
 * A category tab of the home screen: one of the five fixed local entries (negative ids) or a type
 * from music_type/list, for one instrument (1 piano, 2 drum kit).
 */
public class MusicTypeEntity {
    private int id;
    private String name;
    private int musical_instrument;

    public MusicTypeEntity(int id, String name, int musical_instrument) {
        this.id = id;
        this.name = name;
        this.musical_instrument = musical_instrument;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
