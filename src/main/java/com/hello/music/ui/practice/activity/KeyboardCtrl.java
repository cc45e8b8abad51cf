/*
 * Inflates either the piano layout (type 1) or the drum-kit layout (type 2) into the parent and
 * sends both keyboards' touch events to one KeyTouchListener. Any other type inflates nothing and
 * leaves keyView and stateText null, so the later setters work only for types 1 and 2.
 */
package com.hello.music.ui.practice.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hello.music.R;
import com.hello.music.databinding.LayoutStaffDrumkitBinding;
import com.hello.music.databinding.LayoutStaffPianoBinding;
import com.mobileer.miditools.keyboard.KeyView;
import com.mobileer.miditools.keyboard.PianoKeyBoard;

public class KeyboardCtrl {
    private int type;
    private KeyView keyView;
    private TextView stateText;

    public interface KeyTouchListener {
        void onKeyDown(int key, int velocity);

        void onKeyUp(int key);
    }


    public KeyboardCtrl(LayoutInflater inflater, ViewGroup parent, int type, KeyTouchListener listener) {
        this.type = type;
        if (type == 1) {
            LayoutStaffPianoBinding binding = LayoutStaffPianoBinding.inflate(inflater, parent, true);
            keyView = binding.keyboard;
            binding.keyboard.setKeyListener(new PianoKeyBoard.KeyListener() {
                @Override
                public void onKeyPressed(int key) {
                    // The piano reports no velocity, so key minus 20 stands in for it; for
                    // example, key 60 is passed on with velocity 40.
                    listener.onKeyDown(key, key-20);
                }

                @Override
                public void onKeyUp(int key) {
                    listener.onKeyUp(key);
                }

                @Override
                public void currentFirstKeyPosition(int position) {
                }
            });
            stateText = binding.connectStateView;
        } else if (type == 2) {
            LayoutStaffDrumkitBinding binding = LayoutStaffDrumkitBinding.inflate(inflater, parent, true);
            keyView = binding.keyboard;
            // The drum kit supplies its own velocity and has no release callback, so onKeyUp is
            // never called for type 2.
            binding.keyboard.setOnClickListener((key, velocity) -> {
                listener.onKeyDown(key, velocity);
            });
            stateText = binding.connectStateView;
        }
    }

    public void setConnectState(boolean isConnected) {
        if (isConnected) {
            // The selected flag changes together with the text, so the layout can style the
            // connected and disconnected states differently.
            stateText.setSelected(true);
            stateText.setText(R.string.practice_connect_state_success);
        } else {
            stateText.setSelected(false);
            stateText.setText(R.string.practice_connect_state_fail);
        }
    }

    public void setHitKeyShouldPress(int key, boolean shouldPress, int color){
        // Both key layouts share KeyView, so this works the same for piano and drum kit;
        // color is passed through unchanged.
        keyView.setKeyShouldPress(key,shouldPress,color);
    }
}
