/*
 * Maps each data-bound layout of the app to its binding class, as the data binding compiler would:
 * the root view of each layout carries the tag "layout/<name>_0", which identifies the layout.
 */
package com.hello.music;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.music.databinding.ActivityConnectStateBindingImpl;
import com.hello.music.databinding.ActivityScanMidiDeviceBindingImpl;
import com.hello.music.databinding.ActivitySettingLayoutBindingImpl;
import com.hello.music.databinding.PopupAccoWayBindingImpl;
import com.hello.music.databinding.PopupChangeToneBindingImpl;
import com.hello.music.databinding.DialogInstrumentBindingImpl;
import com.hello.music.databinding.DialogPracticeSettingsBindingImpl;
import com.hello.music.databinding.DialogScoreBindingImpl;
import com.hello.music.databinding.DialogKeyboardBindingImpl;
import com.hello.music.databinding.ActivityKalaPracticeBindingImpl;
import com.hello.music.databinding.ActivityStaffPracticeBindingImpl;
import com.hello.music.databinding.PopupFollowModeBindingImpl;
import com.hello.music.databinding.PopupSpeedBindingImpl;
import com.hello.music.databinding.PopupTrackBindingImpl;
import com.hello.music.databinding.FragmentTabBar1BindingImpl;
import com.hello.music.databinding.FragmentNoramlLayoutBindingImpl;
import com.hello.music.databinding.ActivityCommonListBindingImpl;
import com.hello.music.databinding.ActivityChooseInstrumentBindingImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();

    static {
        LAYOUTS.put("layout/activity_setting_layout_0", R.layout.activity_setting_layout);
        LAYOUTS.put("layout/popup_follow_mode_0", R.layout.popup_follow_mode);
        LAYOUTS.put("layout/popup_acco_way_0", R.layout.popup_acco_way);
        LAYOUTS.put("layout/popup_speed_0", R.layout.popup_speed);
        LAYOUTS.put("layout/popup_track_0", R.layout.popup_track);
        LAYOUTS.put("layout/popup_change_tone_0", R.layout.popup_change_tone);
        LAYOUTS.put("layout/dialog_instrument_0", R.layout.dialog_instrument);
        LAYOUTS.put("layout/dialog_score_0", R.layout.dialog_score);
        LAYOUTS.put("layout/dialog_practice_settings_0", R.layout.dialog_practice_settings);
        LAYOUTS.put("layout/activity_scan_midi_device_0", R.layout.activity_scan_midi_device);
        LAYOUTS.put("layout/dialog_keyboard_0", R.layout.dialog_keyboard);
        LAYOUTS.put("layout/activity_connect_state_0", R.layout.activity_connect_state);
        LAYOUTS.put("layout/activity_kala_practice_0", R.layout.activity_kala_practice);
        LAYOUTS.put("layout/activity_staff_practice_0", R.layout.activity_staff_practice);
        LAYOUTS.put("layout/fragment_tab_bar_1_0", R.layout.fragment_tab_bar_1);
        LAYOUTS.put("layout/fragment_noraml_layout_0", R.layout.fragment_noraml_layout);
        LAYOUTS.put("layout/activity_common_list_0", R.layout.activity_common_list);
        LAYOUTS.put("layout/activity_choose_instrument_0", R.layout.activity_choose_instrument);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        Integer tagged = LAYOUTS.get(tag.toString());
        if (tagged == null || tagged != layoutId) {
            throw new IllegalArgumentException("The tag for " + layoutId + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.activity_setting_layout) {
            return new ActivitySettingLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.popup_follow_mode) {
            return new PopupFollowModeBindingImpl(component, view);
        } else if (layoutId == R.layout.popup_acco_way) {
            return new PopupAccoWayBindingImpl(component, view);
        } else if (layoutId == R.layout.popup_speed) {
            return new PopupSpeedBindingImpl(component, view);
        } else if (layoutId == R.layout.popup_track) {
            return new PopupTrackBindingImpl(component, view);
        } else if (layoutId == R.layout.popup_change_tone) {
            return new PopupChangeToneBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_instrument) {
            return new DialogInstrumentBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_score) {
            return new DialogScoreBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_practice_settings) {
            return new DialogPracticeSettingsBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_scan_midi_device) {
            return new ActivityScanMidiDeviceBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_keyboard) {
            return new DialogKeyboardBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_connect_state) {
            return new ActivityConnectStateBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_kala_practice) {
            return new ActivityKalaPracticeBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_staff_practice) {
            return new ActivityStaffPracticeBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_tab_bar_1) {
            return new FragmentTabBar1BindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_noraml_layout) {
            return new FragmentNoramlLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_common_list) {
            return new ActivityCommonListBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_choose_instrument) {
            return new ActivityChooseInstrumentBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUTS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
