package com.hello.music.ui.main.entity;

/**
 * Sticky EventBus event that ChooseInstrumentActivity posts with the chosen instrument (1 piano,
 * 2 drum kit); MainActivity hands it to the home and classroom tabs.
 */
public class ChooseInstrument {
    public int instrument;

    public ChooseInstrument(int instrument) {
        this.instrument = instrument;
    }
}
