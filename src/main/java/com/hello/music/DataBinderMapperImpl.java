/*
 * Maps each data-bound layout of the app to its binding class, as the data binding compiler would:
 * the root view of each layout carries the tag "layout/<name>_0", which identifies the layout.
 */
package com.hello.music;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.music.databinding.ActivityLoginBindingImpl;
import com.hello.music.databinding.ActivityMusicDetailLayoutBindingImpl;
import com.hello.music.databinding.FragmentRankItemLayoutBindingImpl;
import com.hello.music.databinding.ActivityConnectStateBindingImpl;
import com.hello.music.databinding.ActivityRankLayoutBindingImpl;
import com.hello.music.databinding.ActivityScanMidiDeviceBindingImpl;
import com.hello.music.databinding.ActivitySettingLayoutBindingImpl;
import com.hello.music.databinding.PopupAccoWayBindingImpl;
import com.hello.music.databinding.PopupChangeToneBindingImpl;
import com.hello.music.databinding.DialogInstrumentBindingImpl;
import com.hello.music.databinding.DialogIntrodutionBindingImpl;
import com.hello.music.databinding.DialogPracticeSettingsBindingImpl;
import com.hello.music.databinding.DialogScoreBindingImpl;
import com.hello.music.databinding.DialogKeyboardBindingImpl;
import com.hello.music.databinding.ActivityKalaPracticeBindingImpl;
import com.hello.music.databinding.ActivityStaffPracticeBindingImpl;
import com.hello.music.databinding.PopupFollowModeBindingImpl;
import com.hello.music.databinding.PopupSpeedBindingImpl;
import com.hello.music.databinding.PopupTrackBindingImpl;
import com.hello.music.databinding.ActivitySearchBindingImpl;
import com.hello.music.databinding.FragmentSearchMusicBindingImpl;
import com.hello.music.databinding.ActivityClassRoomDetailBindingImpl;
import com.hello.music.databinding.ActivityVideoBindingImpl;
import com.hello.music.databinding.ActivityVipLayoutBindingImpl;
import com.hello.music.databinding.FragmentDownloadMusicBindingImpl;
import com.hello.music.databinding.FragementMyComBindingImpl;
import com.hello.music.databinding.FragmentMineBindingImpl;
import com.hello.music.databinding.ActivityPayResultBindingImpl;
import com.hello.music.databinding.ActivityGuideBindingImpl;
import com.hello.music.databinding.ActivityTabBarBindingImpl;
import com.hello.music.databinding.ActivityRegisterBindingImpl;
import com.hello.music.databinding.DialogConnectStateBindingImpl;
import com.hello.music.databinding.DialogKalaPauseBindingImpl;
import com.hello.music.databinding.DialogKalaScoreBindingImpl;
import com.hello.music.databinding.FragmentTabBar1BindingImpl;
import com.hello.music.databinding.FragmentNoramlLayoutBindingImpl;
import com.hello.music.databinding.ActivityCommonListBindingImpl;
import com.hello.music.databinding.ActivityChooseInstrumentBindingImpl;
import com.hello.music.databinding.LayoutStaffPianoBindingImpl;
import com.hello.music.databinding.LayoutStaffDrumkitBindingImpl;
import com.hello.music.databinding.DialogExportStaffBindingImpl;
import com.hello.music.databinding.DialogTipBindingImpl;
import com.hello.music.databinding.PopupLoopBindingImpl;
import com.hello.music.databinding.PopupMoreBindingImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a data-bound layout's root view into its binding class. The root's tag string is the key,
 * and getDataBinder builds a binding only when that key and the requested layout id agree, so a
 * view inflated from one layout cannot be bound as another. A new data-bound layout needs both a
 * table entry here and a branch in getDataBinder: without the entry, binding throws; without the
 * branch, it ends at the final return null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a root-view tag to its layout resource id. It is written only in the static block below
     * and only read after that, by getDataBinder and getLayoutId. A key maps to one layout; a
     * second put with the same key would silently replace the first.
     */
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();

    static {
        // Each key is "layout/" plus the layout's resource name plus "_0". For example, the root
        // of activity_login carries "layout/activity_login_0", which maps to
        // R.layout.activity_login. The order of the puts has no effect.
        LAYOUTS.put("layout/activity_login_0", R.layout.activity_login);
        LAYOUTS.put("layout/activity_music_detail_layout_0", R.layout.activity_music_detail_layout);
        LAYOUTS.put("layout/fragment_rank_item_layout_0", R.layout.fragment_rank_item_layout);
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
        LAYOUTS.put("layout/dialog_introdution_0", R.layout.dialog_introdution);
        LAYOUTS.put("layout/activity_rank_layout_0", R.layout.activity_rank_layout);
        LAYOUTS.put("layout/activity_search_0", R.layout.activity_search);
        LAYOUTS.put("layout/fragment_search_music_0", R.layout.fragment_search_music);
        LAYOUTS.put("layout/activity_class_room_detail_0", R.layout.activity_class_room_detail);
        LAYOUTS.put("layout/activity_video_0", R.layout.activity_video);
        LAYOUTS.put("layout/activity_vip_layout_0", R.layout.activity_vip_layout);
        LAYOUTS.put("layout/fragment_download_music_0", R.layout.fragment_download_music);
        // The key must spell the name exactly as the resource does, letter for letter, or the tag
        // lookup misses and binding throws.
        LAYOUTS.put("layout/fragement_my_com_0", R.layout.fragement_my_com);
        LAYOUTS.put("layout/fragment_mine_0", R.layout.fragment_mine);
        LAYOUTS.put("layout/activity_pay_result_0", R.layout.activity_pay_result);
        LAYOUTS.put("layout/activity_guide_0", R.layout.activity_guide);
        LAYOUTS.put("layout/activity_tab_bar_0", R.layout.activity_tab_bar);
        LAYOUTS.put("layout/activity_register_0", R.layout.activity_register);
        LAYOUTS.put("layout/dialog_connect_state_0", R.layout.dialog_connect_state);
        LAYOUTS.put("layout/dialog_kala_pause_0", R.layout.dialog_kala_pause);
        LAYOUTS.put("layout/dialog_kala_score_0", R.layout.dialog_kala_score);
        // The "_0" suffix is appended even when the name already ends in a digit, so
        // fragment_tab_bar_1 gives the key "layout/fragment_tab_bar_1_0".
        LAYOUTS.put("layout/fragment_tab_bar_1_0", R.layout.fragment_tab_bar_1);
        LAYOUTS.put("layout/fragment_noraml_layout_0", R.layout.fragment_noraml_layout);
        LAYOUTS.put("layout/activity_common_list_0", R.layout.activity_common_list);
        LAYOUTS.put("layout/activity_choose_instrument_0", R.layout.activity_choose_instrument);
        LAYOUTS.put("layout/layout_staff_piano_0", R.layout.layout_staff_piano);
        LAYOUTS.put("layout/layout_staff_drumkit_0", R.layout.layout_staff_drumkit);
        LAYOUTS.put("layout/dialog_export_staff_0", R.layout.dialog_export_staff);
        LAYOUTS.put("layout/dialog_tip_0", R.layout.dialog_tip);
        LAYOUTS.put("layout/popup_loop_0", R.layout.popup_loop);
        LAYOUTS.put("layout/popup_more_0", R.layout.popup_more);
    }

    /**
     * Checks in a fixed order: the tag exists, the tag is known, and the tag names the same layout
     * as layoutId. Only then does it build the binding. Each thrown exception stops binding before
     * any binding object exists.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag on the root is what proves which layout the view came from; the id argument
        // alone is not trusted.
        Object tag = view.getTag();
        // Without a tag there is no key to check against, so binding fails with a RuntimeException
        // rather than guessing the layout.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The tag is an Object, so its string form is the lookup key. A tag that is not in the
        // table yields null here.
        Integer tagged = LAYOUTS.get(tag.toString());
        // Covers both failures: an unknown tag, or a known tag for a different layout. For
        // example, a root tagged "layout/popup_speed_0" asked for as R.layout.popup_track maps to
        // popup_speed's id, which is not popup_track's, so this throws. The Integer is unboxed, so
        // the ids are compared by value.
        if (tagged == null || tagged != layoutId) {
            throw new IllegalArgumentException("The tag for " + layoutId + " is invalid. Received: " + tag);
        }
        // Reached only when tag and id agree. Each branch passes (component, view) to its Impl,
        // whose constructor finds the child views. The branches follow a different order from the
        // table; only the equality test matters.
        if (layoutId == R.layout.activity_setting_layout) {
            return new ActivitySettingLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_login) {
            return new ActivityLoginBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_music_detail_layout) {
            return new ActivityMusicDetailLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_rank_item_layout) {
            return new FragmentRankItemLayoutBindingImpl(component, view);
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
        } else if (layoutId == R.layout.dialog_introdution) {
            return new DialogIntrodutionBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_rank_layout) {
            return new ActivityRankLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_search) {
            return new ActivitySearchBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_search_music) {
            return new FragmentSearchMusicBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_class_room_detail) {
            return new ActivityClassRoomDetailBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_video) {
            return new ActivityVideoBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_vip_layout) {
            return new ActivityVipLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_download_music) {
            return new FragmentDownloadMusicBindingImpl(component, view);
        } else if (layoutId == R.layout.fragement_my_com) {
            return new FragementMyComBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_mine) {
            return new FragmentMineBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_pay_result) {
            return new ActivityPayResultBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_guide) {
            return new ActivityGuideBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_tab_bar) {
            return new ActivityTabBarBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_register) {
            return new ActivityRegisterBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_connect_state) {
            return new DialogConnectStateBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_kala_pause) {
            return new DialogKalaPauseBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_kala_score) {
            return new DialogKalaScoreBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_tab_bar_1) {
            return new FragmentTabBar1BindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_noraml_layout) {
            return new FragmentNoramlLayoutBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_common_list) {
            return new ActivityCommonListBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_choose_instrument) {
            return new ActivityChooseInstrumentBindingImpl(component, view);
        } else if (layoutId == R.layout.layout_staff_piano) {
            return new LayoutStaffPianoBindingImpl(component, view);
        } else if (layoutId == R.layout.layout_staff_drumkit) {
            return new LayoutStaffDrumkitBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_export_staff) {
            return new DialogExportStaffBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_tip) {
            return new DialogTipBindingImpl(component, view);
        } else if (layoutId == R.layout.popup_loop) {
            return new PopupLoopBindingImpl(component, view);
        } else if (layoutId == R.layout.popup_more) {
            return new PopupMoreBindingImpl(component, view);
        }
        // Each layout in the table has a branch above, so an id that passes the tag check does not
        // get here. A table entry added without a branch would end here, and the caller would
        // receive null.
        return null;
    }

    /**
     * This is the form for a layout with several root views. This mapper builds no such binding:
     * any array and id get null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * The reverse lookup, from a tag to its layout id. For example, "layout/dialog_tip_0" gives
     * R.layout.dialog_tip.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0. 0 is never a valid resource id, so a caller
        // can read it as "no layout here".
        Integer id = tag == null ? null : LAYOUTS.get(tag);
        return id == null ? 0 : id;
    }

    /**
     * This mapper knows no BR ids, so every id converts to null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Empty, so no other module's mappers are pulled in through this one. The androidx merged
     * mapper adds this mapper directly.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
