/*
 * Shows a bottom sheet 64% of the window tall that lists two device kinds, dialog_device_piano as
 * type 1 and dialog_device_drum as type 2, each with a connection state. Tapping a card marks it
 * selected in SupportDeviceStateAdapter, and the add button opens ConnectStateActivity for the
 * selected type. notifyDataChanged recomputes the states from MidiHelper when the window regains
 * focus and on MIDI EventBus events. The subscription lasts only from onStart to onStop, so a
 * stopped dialog gets no events.
 */
package com.hello.music.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hello.music.R;
import com.hello.music.databinding.DialogKeyboardBinding;
import com.hello.music.ui.main.activity.ConnectStateActivity;
import com.hello.music.ui.main.adapter.SupportDeviceStateAdapter;
import com.hello.music.ui.main.entity.SupportDeviceState;
import com.hello.music.ui.practice.event.MidiDeviceEvent;
import com.hello.music.ui.practice.event.MidiDeviceStateEvent;
import com.hello.music.utils.ConnectDeviceManager;
import com.hello.music.utils.UIUtil;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.mobileer.miditools.midi.MidiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyboardDialog extends Dialog {
    private DialogKeyboardBinding binding;
    /**
     * The adapter holds this same list instance, so rows change by mutating it and then calling
     * notifyDataSetChanged.
     */
    private List<SupportDeviceState> data;
    private SupportDeviceStateAdapter stateAdapter;

    public KeyboardDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // The back key cancels the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
        binding = DialogKeyboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: a 2000 px tall window gives a 1280 px sheet.
        params.height = (int) (UIUtil.getWindowHeight(getContext()) * 0.64);
        params.gravity = Gravity.BOTTOM;
        // A transparent background and zero decor padding let the inflated layout reach the screen
        // edges without the default dialog frame.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setAttributes(params);
        win.getDecorView().setPadding(0, 0, 0, 0);
        binding.closeView.setOnClickListener(v -> dismiss());
        binding.addView.setOnClickListener(v -> {
            // When getSelectedDevice returns null the tap is ignored.
            SupportDeviceState device = stateAdapter.getSelectedDevice();
            if (device != null) {
                ConnectStateActivity.startActivity(getContext(), device.type);
            }
        });
        binding.deviceRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.deviceRv.addItemDecoration(new GridSpacingItemDecoration(2,
                UIUtil.dp2px(getContext(), 16.0F), true));
        // The list must exist before the adapter is built. It is filled only after the adapter and
        // footer are attached, which is why onCreate ends with an explicit notify.
        data = new ArrayList<>();
        stateAdapter = new SupportDeviceStateAdapter(data);
        stateAdapter.setOnItemClickListener((adapter, view, position) -> {
            stateAdapter.setSelect(position);
        });
        binding.deviceRv.setAdapter(stateAdapter);
        View footView = getLayoutInflater().inflate(R.layout.footer_not_more_support_device,
                binding.deviceRv, false);
        stateAdapter.addFooterView(footView);
        initSupportDeviceData();
        stateAdapter.notifyDataSetChanged();
    }

    private void initSupportDeviceData() {
        SupportDeviceState piano = new SupportDeviceState(1,
                getContext().getString(R.string.dialog_device_piano), 0);
        // Piano starts selected so the add button has a target before any tap; both entries start
        // with state 0.
        piano.isSelected = true;
        SupportDeviceState drum = new SupportDeviceState(2,
                getContext().getString(R.string.dialog_device_drum), 0);
        data.add(piano);
        data.add(drum);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            notifyDataChanged();
        }
    }
    /**
     * Example: the connected product maps to type 2 and isConnected() is true, so drum gets state
     * 1 and piano 0. A type matching neither entry, or a lost connection, leaves every state at 0.
     */
    private void notifyDataChanged() {
        // Focus changes and events can arrive while the dialog is hidden; those are skipped.
        if (!this.isShowing()) {
            return;
        }
        MidiHelper helper = MidiHelper.getInstance(this.getContext());
        String deviceName = helper.getConnectedDeviceProduct();
        int type = ConnectDeviceManager.getInstance().getConnectedDeviceType(deviceName);
        for (SupportDeviceState state : data) {
            if (state.type == type) {
                state.state = helper.isConnected() ? 1 : 0;
            } else {
                state.state = 0;
            }
        }
        stateAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without the isRegistered check, a second register call on the same subscriber would make
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Only status 1 triggers a refresh; other values are ignored. MAIN mode delivers on the UI
     * thread, where the adapter update must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMidiDeviceStateEvent(MidiDeviceStateEvent event) {
        if (event.status == 1) {
            notifyDataChanged();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMidiDeviceEvent(MidiDeviceEvent midiDeviceEvent) {
        // Only state 2 triggers a refresh; other values are ignored.
        if (midiDeviceEvent.state == 2) {
            notifyDataChanged();
        }
    }
}
