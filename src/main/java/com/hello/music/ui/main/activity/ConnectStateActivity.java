/*
 * Shows whether a piano or drum kit is connected. type is read in initParam and must be set before
 * initData picks the title and whether the connect button shows. refresh compares the MIDI
 * helper's connected product with this page's type. It runs on every resume and on each MIDI event
 * that arrives while the activity is started. Registering in onStart and unregistering in onStop
 * keeps events flowing only while the page is visible.
 */
package com.hello.music.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hello.music.R;
import com.hello.music.databinding.ActivityConnectStateBinding;
import com.hello.music.ui.practice.activity.ScanMidiDeviceActivity;
import com.hello.music.ui.practice.event.MidiDeviceEvent;
import com.hello.music.ui.practice.event.MidiDeviceStateEvent;
import com.hello.music.utils.ConnectDeviceManager;
import com.mobileer.miditools.midi.MidiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Shows whether a device of one kind (extra "type": 1 piano, 2 drum kit) is connected. The piano
 * page's connect button opens ScanMidiDeviceActivity; the state is read again on resume and on
 * MIDI events.
 */
public class ConnectStateActivity extends BaseActivity<ActivityConnectStateBinding, BaseViewModel> {
    /**
     * 1 for the piano page, 2 for the drum kit. Any other value gets the piano title but no
     * connect button.
     */
    private int type;

    public static void startActivity(Context context, int type) {
        context.startActivity(new Intent(context, ConnectStateActivity.class).putExtra("type", type));
    }

    @Override
    public void initParam() {
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initData() {
        // Any type other than 2 gets the piano title.
        binding.titleTv.setText(type == 2 ? R.string.dialog_device_drum : R.string.dialog_device_piano);
        binding.ivBack.setOnClickListener(v -> finish());
        // Only the piano page offers the connect button, so the drum kit page just reports the
        // state.
        binding.connectBtn.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        binding.connectBtn.setOnClickListener(v -> ScanMidiDeviceActivity.startActivityForResult(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started; onStop unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up any change made while events weren't received, such as on
        // return from the scan screen.
        refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMidiDeviceStateEvent(MidiDeviceStateEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMidiDeviceEvent(MidiDeviceEvent event) {
        refresh();
    }

    private void refresh() {
        MidiHelper helper = MidiHelper.getInstance(this);
        // It counts as connected only when a device is connected and its product maps to this
        // page's type. For example, a connected piano shows "disconnected" on the type-2 page.
        boolean connected = helper.isConnected()
                && ConnectDeviceManager.getInstance().getConnectedDeviceType(helper.getConnectedDeviceProduct()) == type;
        binding.stateTv.setText(connected ? R.string.device_state_connected : R.string.device_state_disconnected);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_connect_state;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
