/*
 * One instrument (timbre) from the instrument.json asset: index is the 0-based number sent to the
 * piano, name is what the instrument list shows.
 */
package com.hello.music.ui.practice.entity;

public class Instrument {

    public int index;

    public String name;
}
