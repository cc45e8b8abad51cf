package com.hello.music.ui.main.entity;

/**
 * A card of the device sheet: an instrument kind (1 piano, 2 drum kit), its name, its connection
 * state (1 connected, 0 not) and whether it is the selected card.
 */
public class SupportDeviceState {
    public int type;
    public String name;
    public int state;
    public boolean isSelected;

    public SupportDeviceState(int type, String name, int state) {
        this.type = type;
        this.name = name;
        this.state = state;
    }
}
