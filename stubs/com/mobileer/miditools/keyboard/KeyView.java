/*
 * Stand-in for the miditools library's KeyView (not served by any registry here): a view that
 * shows which of its keys should be pressed, in a colour.
 */
package com.mobileer.miditools.keyboard;

public interface KeyView {
    void setKeyShouldPress(int keyCode, boolean shouldPressed, int color);
}
