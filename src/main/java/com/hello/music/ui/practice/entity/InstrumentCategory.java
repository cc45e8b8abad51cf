/*
 * One category of the instrument.json asset: its name, which the category list shows and marks as
 * selected, and the instruments it holds.
 */
package com.hello.music.ui.practice.entity;

import java.util.List;

public class InstrumentCategory {

    public String category;

    public List<Instrument> list;
}
