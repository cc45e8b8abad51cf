/*
 * Tests that KeyboardCtrl, inflated into a plain FrameLayout, reports a tap on its kick drum pad
 * through its touch listener. The listener records key downs as key/velocity and key ups as "up
 * key", so the single entry "36/89" means one key down with key 36 and velocity 89, and no key up.
 */
package com.hello.music.ui.practice.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.hello.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardCtrlTest {

    @Test
    public void aDrumPadSendsItsKeyCode() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        List<String> keys = new ArrayList<>();
        new KeyboardCtrl(activity.getLayoutInflater(), parent, 2, new KeyboardCtrl.KeyTouchListener() {
            @Override
            public void onKeyDown(int key, int velocity) {
                keys.add(key + "/" + velocity);
            }

            @Override
            public void onKeyUp(int key) {
                keys.add("up " + key);
            }
        });
        parent.findViewById(R.id.kick_drum).performClick();
        assertEquals(List.of("36/89"), keys);
    }
}
