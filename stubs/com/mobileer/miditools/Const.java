/*
 * Stand-in for the miditools library's Const (not served by any registry here): the keys of the
 * 88-key piano, A0 (MIDI 21) to C8 (MIDI 108), as white and black key codes (MIDI pitches).
 */
package com.mobileer.miditools;

public final class Const {
    /** Names of the 52 white keys, A0 to C8. */
    public static final String[] RANGE = new String[52];
    public static final int[] WHITEKEY_CODE = new int[52];
    public static final int[] BLACKKEY_CODE = new int[36];
    /** For each black key, the index of the white key on its left. */
    public static final int[] GAPS = new int[36];

    static {
        int white = 0, black = 0;
        for (int pitch = 21; pitch <= 108; pitch++) {
            char name = "C?D?EF?G?A?B".charAt(pitch % 12);
            if (name == '?') {
                BLACKKEY_CODE[black] = pitch;
                GAPS[black++] = white - 1;
            } else {
                RANGE[white] = name + String.valueOf(pitch / 12 - 1);
                WHITEKEY_CODE[white++] = pitch;
            }
        }
    }

    private Const() {
    }
}
