/*
 * Drives staff-notation practice: a score file found for the current musicId is shown and played
 * in musicPlayerView. Every note the score starts is mirrored to a connected MIDI keyboard as key
 * and light messages, and to the on-screen keyboard as a press. practiceMode selects normal
 * playback, follow mode (playback pauses until the user plays the current chord) or score mode
 * (expected notes and received presses are collected and compared at the end). Timing runs through
 * MyHandler on the main looper, keyed by message codes, plus a scheduled executor that sends key
 * releases. EventBus delivers MIDI data and device events only between onStart and onStop.
 */
package com.hello.music.ui.practice.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.media.midi.MidiDeviceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.hello.music.R;
import com.hello.music.app.UserBean;
import com.hello.music.app.UserHelper;
import com.hello.music.databinding.ActivityStaffPracticeBinding;
import com.hello.music.databinding.DialogConnectStateBinding;
import com.hello.music.databinding.DialogExportStaffBinding;
import com.hello.music.databinding.DialogTipBinding;
import com.hello.music.databinding.PopupLoopBinding;
import com.hello.music.databinding.PopupMoreBinding;
import com.hello.music.ui.main.entity.MusicDetailEntity;
import com.hello.music.ui.practice.MidiService;
import com.hello.music.ui.practice.dialog.AccoPopup;
import com.hello.music.ui.practice.dialog.DrumKitTransposePopup;
import com.hello.music.ui.practice.dialog.FollowPopup;
import com.hello.music.ui.practice.dialog.InstrumentDialog;
import com.hello.music.ui.practice.dialog.ScoreDialog;
import com.hello.music.ui.practice.dialog.SettingsDialog;
import com.hello.music.ui.practice.dialog.StaffSpeedPopup;
import com.hello.music.ui.practice.dialog.StaffTrackPopup;
import com.hello.music.ui.practice.dialog.StaffTransponsePopup;
import com.hello.music.ui.practice.dialog.VipDialog;
import com.hello.music.ui.practice.entity.NoteRecord;
import com.hello.music.ui.practice.event.MidiDeviceEvent;
import com.hello.music.ui.practice.event.MidiDeviceStateEvent;
import com.hello.music.ui.practice.view.BubbleLayout;
import com.hello.music.ui.practice.view.BubblePopupHelper;
import com.hello.music.ui.widget.DebounceListener;
import com.hello.music.utils.ActivityManagerUtils;
import com.hello.music.utils.CacheServerHelper;
import com.hello.music.utils.ConnectDeviceManager;
import com.hello.music.utils.DialogUtils;
import com.hello.music.utils.ThreadManager;
import com.hello.music.utils.UIUtil;
import com.mobileer.miditools.midi.MidiEvent;
import com.mobileer.miditools.midi.MidiHelper;
import com.mobileer.miditools.sound.SoundPlayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.braredor.seescoreandroid.IMusicPlayerListener;
import uk.co.braredor.seescoreandroid.ITransposeListener;
import uk.co.braredor.seescoreandroid.Player;
import uk.co.braredor.sscore.RenderItem;
import uk.co.braredor.sscore.playdata.Note;

// 练习页面之五线谱
public class StaffPracticeActivity extends PracticeActivity<ActivityStaffPracticeBinding, BaseViewModel> implements CacheListener {
    private static final String TAG = "StaffPracticeActivity";
    //设置
    private DrumKitTransposePopup dTransposePopup;  // 打击乐的移调
    private SettingsDialog settingsDialog;
    /**
     * Read from and written back to SPUtils under the same key name; when false, sendLEDCommand
     * returns without sending and setLed clears all lights.
     */
    private boolean ledEnable; //键盘的灯光已打开
    /**
     * When true and the keyboard is connected, sendKeyCommand sends nothing, so score notes are
     * not sounded on the keyboard.
     */
    private boolean pianoSilent; //钢琴静音（MIDI静音
    /**
     * Only takes effect while the keyboard is connected: then score playback volume is set to 0
     * and app-side note sounds are skipped; without a connection the app keeps sounding notes.
     */
    private boolean appSilent; //APP静音
    /**
     * Enable flags and radio ids are persisted under the trackLeft and trackRight keys; a disabled
     * track is drawn with colorTrackDisplay whatever its radio id.
     */
    private boolean leftTrackEnable; //左声部
    private boolean rightTrackEnable; //右声部
    /**
     * Holds a radio button id rather than a colour; getLeftNoteColor maps it to a colour resource,
     * and unknown ids fall back to blue.
     */
    private int leftCheckedId; //左声部颜色
    private int rightCheckedId; //右声部颜色
    /**
     * Resolved ARGB ints cached for the keyboard and score paths. They must be refreshed through
     * notifyLeftTrackChanged or notifyRightTrackChanged whenever the enable flag or radio id
     * changes, or keys and score notes no longer match in colour.
     */
    private int leftNoteColor; //左声部颜色int
    private int rightNoteColor; //右声部颜色int

    private Dialog exportDialog;
    private VipDialog vipUpdateDialog;
    /**
     * FollowPopup.show is given practiceMode and compares it with the literal 1, so
     * the numeric values must stay as they are.
     */
    private final int PRACTICE_MODE_NORMAL = 0; //普通模式
    private final int PRACTICE_MODE_FOLLOW = 1; //跟弹模式
    private final int PRACTICE_MODE_SCORE = 2;  //评分模式
    private int practiceMode = PRACTICE_MODE_NORMAL;
    //更多功能
    private PopupWindow loopPopup, morePopup;
    /**
     * Screen positions are computed only when each popup is first built, and reused for every
     * later show.
     */
    private int[] loopLocation, moreLocation;
    private StaffTrackPopup trackPopup; //声部
    private StaffTransponsePopup toneKeyPopup; //变调
    /**
     * Controls the on-screen keyboard: the activity marks keys pressed or released with a colour
     * and tells it whether a MIDI keyboard is connected; its touch callback plays local sound.
     */
    private KeyboardCtrl keyboardCtrl;
    //av animation
    private AnimationDrawable anim;

    // 延时发送松键指令的线程池
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(100);
    // midi data
    private MidiHelper midiHelper;
    /**
     * In follow mode playNoteRecords holds only the notes of the chord the user must play next. In
     * score mode it accumulates every expected note, while pressedNoteRecords gathers every key
     * press received; calculateScore compares the two.
     */
    private List<NoteRecord> playNoteRecords, pressedNoteRecords;
    private Dialog unConnectDialog;
    /**
     * Created in initData before any popup or player callback can post to it; all delayed key,
     * light, tempo and transpose work runs through it on the main thread.
     */
    private MyHandler handler;
    private InstrumentDialog instrumentDialog;

    private StaffSpeedPopup speedPopup;
    private FollowPopup followPopup;
    private AccoPopup accoPopup;
    private SimpleExoPlayer exoPlayer;
    /**
     * Proxy URL from the cache server; stays null when the detail has no background-music URL, in
     * which case playBgm does nothing.
     */
    private String bgmUrl;
    /**
     * While true, the accompaniment, speed, loop, track, transpose and metronome controls return
     * early without acting.
     */
    private boolean openBgm = false;
    /**
     * Selects which notes sendNoteToPiano and handleMessage send as key commands. 0 sends all of
     * them. 1 only lights and shows staff-1 notes, while staff-0 notes go out as key commands. 2
     * does the reverse.
     */
    private int accoMode = 0;


    /**
     * Opens the practice screen with type 1; type 2 switches the controls to drum-kit behaviour.
     */
    public static void startActivity(Context context, int musicId) {
        startActivity(context, musicId, 1);
    }

    /**
     * Passes musicId and type as int extras under those keys; a musicId of 0 skips the detail
     * request in initData.
     */
    public static void startActivity(Context context, int musicId, int type) {
        Intent intent = new Intent(context, StaffPracticeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_MUSIC_ID, musicId);
        bundle.putInt(PARAM_TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_staff_practice;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initBar() {
        super.initBar();
    }

    @Override
    public void initData() {
        // Order matters. The handler must exist before callbacks can post to it, keyboardCtrl
        // before initMidiHelper calls setConnectState, and midiHelper before setAppSilent.
        // initMusicPlayerView pushes note colours while the track fields still hold defaults, and
        // initSettings then pushes the stored ones.
        super.initData();
        handler = new MyHandler(this, Looper.getMainLooper());
        keyboardCtrl = new KeyboardCtrl(getLayoutInflater(), binding.instrumentContainer, type, new KeyboardCtrl.KeyTouchListener() {
            @Override
            public void onKeyDown(int key, int velocity) {
                if (!appSilent || !midiHelper.isConnected()) {
                    // APP静音关闭，或者打开了但是midi没有连接，播放声音
                    SoundPlayUtils.play(velocity);
                }
            }

            @Override
            public void onKeyUp(int pitch) {
            }
        });
        initViews();
        initMusicPlayerView();
        initListener();
        initAnim();
        initMidiHelper();
        initSettings();
        setAppSilent();
        if (musicId != 0) {
            requestMusicDetail(musicId);
        }
    }

    private void initViews() {
        // For type 2 the follow button becomes the background-music toggle and the accompaniment
        // button becomes drum-kit transpose; their click listeners branch on type in the same way.
        if (type == 2) { // 打击乐
            setDrawableTop(binding.followView, R.drawable.practice_more_acco_selector);
            binding.followView.setText(R.string.popup_more_music_bgm);
            setDrawableTop(binding.accoView, R.drawable.drum_kit_transpose_selector);
            binding.accoView.setText(R.string.popup_more_music_key);
        }
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set to its
     * minimum size first; a missing resource leaves the top drawable empty.
     */
    private void setDrawableTop(TextView textView, int resId) {
        Drawable drawable = getDrawable(resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, drawable, null, null);
    }


    private void imitatePianoKeyPressed(int pitch) {
        byte[] data = new byte[]{-16, -97, (byte) pitch, 48};
        onReceiveMidiData(data, 1, 3, System.currentTimeMillis());
    }


    /**
     * Registering here also delivers any sticky MidiEvent posted while the activity was stopped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Play is disabled while the connection state is refreshed, because both branches update
        // the keyboard state and the score volume through setAppSilent.
        binding.playView.setClickable(false);
        if (midiHelper.isConnected()) {
            onConnectSuccess();
        } else {
            onConnectFail();
        }
        binding.playView.setClickable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running score is paused; a paused or completed one is left alone.
        if (binding.musicPlayerView.getState() == Player.State.Started) {
            binding.musicPlayerView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The sticky event is removed before handling so the same MIDI message is not delivered again
     * on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveMidiMsg(MidiEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        onReceiveMidiData(event.msg, event.offset, event.count, event.timestamp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMidiDeviceStateEvent(MidiDeviceStateEvent event) {
        // Status 1 is handled as connected and 2 as disconnected; any other status is ignored.
        if (event.status == 1) {
            onConnectSuccess();
        } else if (event.status == 2) {
            onConnectFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMidiDeviceEvent(MidiDeviceEvent event) {
        // State 1 is an added device and 2 a removed one; only removal changes practice state.
        if (event.state == 1) {
            onMidiDeviceAdd(event.device);
        } else if (event.state == 2) {
            onMidiDeviceRemoved(event.device);
        }
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops pending key-release tasks, and queued handler messages are removed, so
        // neither touches the keyboard or views after destruction. The reset_led service action is
        // sent for the lights those dropped releases would have turned off.
        binding.musicPlayerView.release();
        startService(new Intent(this, MidiService.class)
                .setAction(MidiService.ACTION_RESET_LED));

        executorService.shutdownNow();
        handler.removeCallbacksAndMessages(null);

        dismissPopup();

        super.onDestroy();
        if (anim != null) {
            anim.stop();
        }
        CacheServerHelper.getInstance(this)
                .getProxy()
                .unregisterCacheListener(this);
        releaseBgm();
    }

    /**
     * Dismisses and nulls the VIP dialog and the follow, accompaniment, speed, loop, more,
     * transpose and track popups; dismissOther, by contrast, only hides popups and keeps them for
     * reuse.
     */
    private void dismissPopup() {
        if (vipUpdateDialog != null) {
            vipUpdateDialog.dismiss();
            vipUpdateDialog = null;
        }
        if (followPopup != null) {
            followPopup.dismiss();
            followPopup = null;
        }

        if (accoPopup != null) {
            accoPopup.dismiss();
            accoPopup = null;
        }

        if (speedPopup != null) {
            speedPopup.dismiss();
            speedPopup = null;
        }

        if (loopPopup != null) {
            loopPopup.dismiss();
            loopPopup = null;
        }

        if (morePopup != null) {
            morePopup.dismiss();
            morePopup = null;
        }

        if (toneKeyPopup != null) {
            toneKeyPopup.dismiss();
            toneKeyPopup = null;
        }
        if (trackPopup != null) {
            trackPopup.dismiss();
            trackPopup = null;
        }
    }

    private void initMidiHelper() {
        // When already connected, the keyboard is marked connected at once; otherwise autoConnect
        // is started with midiStatusListener.
        midiHelper = MidiHelper.getInstance(this);
        if (midiHelper.isConnected()) {
            keyboardCtrl.setConnectState(true);
        } else {
            midiHelper.autoConnect(midiStatusListener);
        }
    }

    private void initSettings() {
        // Defaults when nothing is stored: lights on, keyboard sound on, app silence on, both
        // tracks shown, left blue and right red.
        ledEnable = SPUtils.getInstance().getBoolean(SETTINGS_LED, true);
        pianoSilent = SPUtils.getInstance().getBoolean(SETTINGS_PIANO, false);
        appSilent = SPUtils.getInstance().getBoolean(SETTINGS_APP, true);

        leftTrackEnable = SPUtils.getInstance().getBoolean(SETTINGS_TRACK_LEFT_ENABLE, true);
        rightTrackEnable = SPUtils.getInstance().getBoolean(SETTINGS_TRACK_RIGHT_ENABLE, true);
        leftCheckedId = SPUtils.getInstance().getInt(SETTINGS_TRACK_LEFT_COLOR, R.id.left_blue_rb);
        rightCheckedId = SPUtils.getInstance().getInt(SETTINGS_TRACK_RIGHT_COLOR, R.id.right_red_rb);
        leftNoteColor = getLeftNoteColor();
        rightNoteColor = getRightNoteColor();

        RenderItem.Colour leftColor = colorInt2Colour(leftNoteColor);
        RenderItem.Colour rightColor = colorInt2Colour(rightNoteColor);
        binding.musicPlayerView.setLeftNoteColor(leftColor);
        binding.musicPlayerView.setRightNoteColor(rightColor);
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(v -> finish());
        // Play acts in normal mode, and in follow mode only after the score has completed; score
        // mode ignores it because its countdown starts playback itself.
        binding.playView.setOnClickListener(new DebounceListener() {
            @Override
            protected void onClick() {
                dismissLoopPopup();
                if (practiceMode == PRACTICE_MODE_NORMAL) {
                    binding.musicPlayerView.play();
                } else if (practiceMode == PRACTICE_MODE_FOLLOW && binding.musicPlayerView.getState() == Player.State.Completed) {
                    binding.musicPlayerView.play();
                }
            }
        });
        binding.ivReplay.setOnClickListener(new DebounceListener() {
            @Override
            protected void onClick() {
                dismissLoopPopup();
                // Replay is only offered in normal mode. Lights from the previous pass are cleared
                // first, and background music restarts when it is switched on.
                if (practiceMode == PRACTICE_MODE_NORMAL) {
                    resetPianoLED();
                    binding.musicPlayerView.rePlay();
                    if (openBgm) {
                        playBgm();
                    }
                }
            }
        });
        binding.ivTimbre.setOnClickListener(v -> {
            dismissLoopPopup();
            showInstrumentDialog();
        });
        binding.ivDownload.setOnClickListener(v -> {
            dismissLoopPopup();
            onExportClick(v);
        });
        binding.ivSetting.setOnClickListener(v -> {
            dismissLoopPopup();
            showSettingsDialog();
        });

        binding.followView.setOnClickListener(v -> {
            dismissLoopPopup();
            // For drum kits this toggles background music. Turning it on resets the score,
            // restores the silence settings, starts the music and toggles playback; turning it off
            // only pauses the music.
            if (type == 2) { // 打击乐
                if (!openBgm) {
                    v.setSelected(true);
                    openBgm = true;
                    binding.musicPlayerView.reset();
                    binding.musicPlayerView.recoverySettings(pianoSilent, midiHelper.isConnected() && appSilent);
                    playBgm();
                    binding.musicPlayerView.play_pause();
                } else {
                    v.setSelected(false);
                    openBgm = false;
                    pauseBgm();
                }
            } else {
                // Follow and score modes need a keyboard, so without a connection the button is
                // deselected and the connection dialog is shown instead.
                v.setSelected(true);
                if (midiHelper.isConnected()) {
                    showFollowPopup(v);
                } else {
                    v.setSelected(false);
                    showConnectStateDialog();
                }
            }
        });

        binding.accoView.setOnClickListener(v -> {
            dismissLoopPopup();
            if (openBgm) return;
            v.setSelected(true);
            // Drum kits get the transpose popup without a connection check, while other
            // instruments need a connected keyboard for accompaniment modes.
            if (type == 2) {
                showDrumKitTranspose(v);
            } else {
                if (midiHelper.isConnected()) {
                    showAccoPopup(v);
                } else {
                    v.setSelected(false);
                    showConnectStateDialog();
                }
            }
        });
        binding.speedView.setOnClickListener(v -> {
            dismissLoopPopup();
            if (openBgm) return;
            showSpeedPopup(v);
        });
        binding.rhythmView.setOnCheckedChangeListener((b, isChecked) -> {
            dismissLoopPopup();
            // Only user taps pass; the programmatic setChecked calls from onMetronomeChanged and
            // startScoreMode return here, so they do not toggle the metronome again.
            if (!b.isPressed()) {
                return;
            }
            if (openBgm) {
                binding.rhythmView.setChecked(false);
                return;
            }
            binding.playView.setClickable(false);
            binding.ivReplay.setClickable(false);
            // Metronome volume follows the same rule as setAppSilent: 0 when app silence is on and
            // a keyboard is connected, else 0.3. Play and replay stay disabled until the metronome
            // change reports completion.
            float volume = appSilent && midiHelper.isConnected() ? 0f : 0.3f;
            binding.musicPlayerView.setMetronomeEnabled(isChecked, volume, 1.0f, () -> {
                binding.playView.setClickable(true);
                binding.ivReplay.setClickable(true);
            });

        });
        binding.loopView.setOnClickListener(v -> {
            if (openBgm) return;
            showLoopPopup(v);
        });
        binding.moreView.setOnClickListener(v -> {
            dismissLoopPopup();
            showMorePopup(v);
        });
        binding.exitScoreView.setOnClickListener(v -> exitScoreMode());

        // Each note from the score player is mirrored through the handler with messages created
        // with flags 1, 0 and a delayed 1, which handleMessage treats as release, press and
        // release. Removing pending messages for that pitch first stops an earlier note's delayed
        // release from cutting the new one short. For pitch 60 lasting 500 ms, key 60 is pressed
        // now and released 500 ms later.
        binding.musicPlayerView.setNoteEventListener((midiPitch, hand, duration) -> {
            if (!appSilent || !midiHelper.isConnected()) { // APP静音关闭，或者打开了但是midi没有连接，播放声音
                // The player's pitch is lowered by 20 before local playback, so pitch 60 plays
                // index 40, whereas the on-screen keyboard passes its velocity unchanged.
                SoundPlayUtils.play(midiPitch - 20);
            }
            handler.removeMessages(midiPitch);
            Message releaseMessage = createMessage(midiPitch, 1, hand);
            Message pressMessage = createMessage(midiPitch, 0, hand);
            Message delayedReleaseMessage = createMessage(midiPitch, 1, hand);
            handler.sendMessage(releaseMessage);
            handler.sendMessage(pressMessage);
            handler.sendMessageDelayed(delayedReleaseMessage, duration);
        });
    }

    /**
     * Dismissing runs the loop popup's dismiss listener, which switches loop setup off.
     */
    private void dismissLoopPopup() {
        if (loopPopup != null && loopPopup.isShowing()) {
            loopPopup.dismiss();
        }
    }

    private void initAnim() {
        anim = (AnimationDrawable) binding.animView.getDrawable();
    }

    /**
     * Built once, then toggled by each tap. The popup sits above the anchor with its right edge 8
     * dp inside the anchor's right edge. With the anchor at x 900, width 120, content width 300
     * and 8 dp as 24 px, x is 900 + 120 - 300 - 24 = 696, and the bubble arrow sits at 120 / 2 -
     * 24 = 36.
     */
    private void showMorePopup(View v) {
        if (morePopup == null) {
            PopupMoreBinding more = PopupMoreBinding.inflate(getLayoutInflater());

            View contentView = more.getRoot();
            morePopup = BubblePopupHelper.create(this, contentView);
            morePopup.setOutsideTouchable(false);
            morePopup.setFocusable(false);
            more.accoView.setVisibility(View.GONE);
            more.toneView.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
            moreLocation = new int[2];
            // measure
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] viewLocation = new int[2];
            v.getLocationOnScreen(viewLocation);
            moreLocation[0] = viewLocation[0] + v.getWidth() - contentView.getMeasuredWidth() - UIUtil.dp2px(this, 8);
            moreLocation[1] = viewLocation[1] - contentView.getMeasuredHeight();
            if (contentView instanceof BubbleLayout) {
                int pos = v.getWidth() / 2 - UIUtil.dp2px(this, 8);
                ((BubbleLayout) contentView).setArrowPosition(pos);
            }
            morePopup.setOnDismissListener(() -> {
                v.setSelected(false);
            });

            more.trackView.setOnClickListener(v1 -> {
                // Track and transpose popups are refused while background music plays.
                if (openBgm) return;
                showTrackPopup(v1);
            });
            more.toneView.setOnClickListener(v1 -> {
                if (openBgm) return;
                showTransposePopup(v1);
            });
            //回声效果
            more.delayCb.setOnCheckedChangeListener((b, isChecked) -> {
                // Echo is toggled straight on the player; the activity keeps no state for it.
                binding.musicPlayerView.setDelayEffect(isChecked);
            });

            more.accoView.setOnCheckedChangeListener((b, isChecked) -> {
                if (b.isPressed()) {
                    openBgm = isChecked;
                    if (isChecked) {
                        binding.musicPlayerView.recoverySettings(pianoSilent, midiHelper.isConnected() && appSilent);
                        playBgm();
                        if (practiceMode == PRACTICE_MODE_NORMAL) {
                            //正常模式，重新播放
                            resetPianoLED();
                            binding.musicPlayerView.rePlay();
                        }
                    } else {
                        pauseBgm();
                    }
                }
            });
        }
        if (morePopup.isShowing()) {
            morePopup.dismiss();
            v.setSelected(false);
        } else {
            morePopup.showAtLocation(v, Gravity.NO_GRAVITY, moreLocation[0], moreLocation[1]);
            v.setSelected(true);
        }
    }

    /**
     * Dismissing resumes playback through play_pause on the UI thread when the score was paused or
     * not started. A transpose change disables play until the player's completion callback
     * re-enables it. The popup opens with both the original and the current key-signature fifths.
     */
    private void showTransposePopup(View v) {
        if (toneKeyPopup == null) {
            toneKeyPopup = new StaffTransponsePopup(this);
            toneKeyPopup.setOnDismissListener(() -> {
                // 恢复弹奏
                runOnUiThread(() -> {
                    if (binding.musicPlayerView.getState() == Player.State.Paused ||
                            binding.musicPlayerView.getState() == Player.State.NotStarted) {
                        binding.musicPlayerView.play_pause();
                    }
                });
                v.setSelected(false);
            });
            toneKeyPopup.setOnTransposeChangedListener(new StaffTransponsePopup.OnTransposeChangedListener() {
                @Override
                public void onTransposeChanged(int transpose) {
                    binding.playView.setClickable(false);
                    binding.musicPlayerView.setTranspose(transpose, () -> runOnUiThread(() -> binding.playView.setClickable(true)));
                }
            });
        }
        if (toneKeyPopup.isShowing()) {
            toneKeyPopup.dismiss();
            v.setSelected(false);
        } else {
            int fifths = binding.musicPlayerView.getFifths();
            toneKeyPopup.show(binding.getRoot(), binding.musicPlayerView.getOriginalFifths(), fifths);
            v.setSelected(true);
        }
    }

    /**
     * Each change updates the fields, persists them and recolours that hand's notes; the popup
     * opens with the current flags and radio ids.
     */
    private void showTrackPopup(View v) {
        if (trackPopup == null) {
            trackPopup = new StaffTrackPopup(this);
            trackPopup.setOnDismissListener(() -> {
                v.setSelected(false);
            });
            trackPopup.setOnTrackChangedListener(new StaffTrackPopup.OnTrackChangedListener() {
                @Override
                public void onLeftChanged(boolean enable, int checkedRadioId) {
                    leftTrackEnable = enable;
                    leftCheckedId = checkedRadioId;
                    SPUtils.getInstance().put(SETTINGS_TRACK_LEFT_ENABLE, enable);
                    SPUtils.getInstance().put(SETTINGS_TRACK_LEFT_COLOR, checkedRadioId);

                    notifyLeftTrackChanged();
                }

                @Override
                public void onRightChanged(boolean enable, int checkedRadioId) {
                    rightTrackEnable = enable;
                    rightCheckedId = checkedRadioId;
                    SPUtils.getInstance().put(SETTINGS_TRACK_RIGHT_ENABLE, enable);
                    SPUtils.getInstance().put(SETTINGS_TRACK_RIGHT_COLOR, checkedRadioId);

                    notifyRightTrackChanged();
                }
            });
        }
        if (trackPopup.isShowing()) {
            trackPopup.dismiss();
            v.setSelected(false);
        } else {
            trackPopup.show(binding.getRoot(), leftTrackEnable, rightTrackEnable, leftCheckedId, rightCheckedId);
            v.setSelected(true);
        }
    }

    /**
     * Taps are debounced: each change removes any pending 1002 message and sends a new one for one
     * second later, so only the last value is applied. handleMessage then transposes and toggles
     * playback when the transpose is done. The popup opens at the player's current transpose.
     */
    private void showDrumKitTranspose(View v) {
        if (dTransposePopup == null) {
            dTransposePopup = new DrumKitTransposePopup(this);
            dTransposePopup.setOnClickListener(transpose -> {
                handler.removeMessages(MESSAGE_WHAT_TRANSPOSE);
                Message msg = createMessage(MESSAGE_WHAT_TRANSPOSE, transpose, 0);
                handler.sendMessageDelayed(msg, 1000);
            });
            dTransposePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    v.setSelected(false);
                }
            });
        }
        if (dTransposePopup.isShowing()) {
            dTransposePopup.dismiss();
            v.setSelected(false);
        } else {
            dTransposePopup.show(v, binding.musicPlayerView.getTranspose());
            v.setSelected(true);
        }
    }


    /**
     * Restores both tracks to shown, left blue and right red, pushes the colours and persists
     * them; score mode calls this so that both hands are visible and coloured.
     */
    private void resetNoteColor() {
        leftTrackEnable = true;
        leftCheckedId = R.id.left_blue_rb;
        leftNoteColor = getLeftNoteColor();
        rightTrackEnable = true;
        rightCheckedId = R.id.right_red_rb;
        rightNoteColor = getRightNoteColor();
        notifyLeftTrackChanged();
        notifyRightTrackChanged();
        SPUtils.getInstance().put(SETTINGS_TRACK_LEFT_ENABLE, true);
        SPUtils.getInstance().put(SETTINGS_TRACK_RIGHT_ENABLE, true);
        SPUtils.getInstance().put(SETTINGS_TRACK_LEFT_COLOR, R.id.left_blue_rb);
        SPUtils.getInstance().put(SETTINGS_TRACK_RIGHT_COLOR, R.id.right_red_rb);
    }


    /**
     * Recomputes the cached colour from the current flag and radio id before pushing it, so
     * callers must update those fields first.
     */
    private void notifyLeftTrackChanged() {
        leftNoteColor = getLeftNoteColor();
        RenderItem.Colour leftColor = colorInt2Colour(leftNoteColor);
        binding.musicPlayerView.setLeftNoteColor(leftColor);
    }

    private void notifyRightTrackChanged() {
        rightNoteColor = getRightNoteColor();
        RenderItem.Colour color = colorInt2Colour(rightNoteColor);
        binding.musicPlayerView.setRightNoteColor(color);
    }

    /**
     * A disabled track always maps to colorTrackDisplay. Otherwise the radio id picks the colour,
     * with left_disable_rb also mapping to colorTrackDisplay and any unknown id mapping to blue.
     */
    private int getLeftNoteColor() {
        int resId;
        if (!leftTrackEnable) {
            resId = R.color.colorTrackDisplay;
        } else {
            switch (leftCheckedId) {
                case R.id.left_red_rb:
                    resId = R.color.colorTrackRed;
                    break;
                case R.id.left_green_rb:
                    resId = R.color.colorTrackGreen;
                    break;
                case R.id.left_disable_rb:
                    resId = R.color.colorTrackDisplay;
                    break;
                case R.id.left_blue_rb:
                default:
                    resId = R.color.colorTrackBlue;
                    break;
            }
        }
        return ContextCompat.getColor(this, resId);
    }

    /**
     * Mirrors getLeftNoteColor with the right-side ids, falling back to red.
     */
    private int getRightNoteColor() {
        int resId;
        if (!rightTrackEnable) {
            resId = R.color.colorTrackDisplay;
        } else {
            switch (rightCheckedId) {
                case R.id.right_blue_rb:
                    resId = R.color.colorTrackBlue;
                    break;
                case R.id.right_green_rb:
                    resId = R.color.colorTrackGreen;
                    break;
                case R.id.right_disable_rb:
                    resId = R.color.colorTrackDisplay;
                    break;
                case R.id.right_red_rb:
                default:
                    resId = R.color.colorTrackRed;
                    break;
            }
        }
        return ContextCompat.getColor(this, resId);
    }

    /**
     * Splits an ARGB int into four bytes, scales each to 0..1 and passes them in red, green, blue,
     * alpha order; 0xFF3366CC gives 0.2, 0.4, 0.8 and alpha 1.0.
     */
    private RenderItem.Colour colorInt2Colour(int color) {
        int a = (color >> 24) & 255;
        int r = (color >> 16) & 255;
        int g = (color >> 8) & 255;
        int b = color & 255;
        return new RenderItem.Colour((float) r / 255, (float) g / 255, (float) b / 255, (float) a / 255);
    }

    /**
     * Built once and centred above the anchor: anchor x 400, width 100 and content width 200 give
     * x 400 + 50 - 100 = 350. Showing the popup turns loop setup on and any dismissal turns it
     * off; the cancel button clears the loop before dismissing.
     */
    private void showLoopPopup(View v) {
        if (loopPopup == null) {
            PopupLoopBinding loop = PopupLoopBinding.inflate(getLayoutInflater());

            final View contentView = loop.getRoot();
            loopPopup = BubblePopupHelper.create(this, contentView);
            loopPopup.setOutsideTouchable(false);
            loopPopup.setFocusable(false);
            loopLocation = new int[2];
            // measure
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] viewLocation = new int[2];
            v.getLocationOnScreen(viewLocation);
            loopLocation[0] = viewLocation[0] + v.getWidth() / 2 - contentView.getMeasuredWidth() / 2;
            loopLocation[1] = viewLocation[1] - contentView.getMeasuredHeight();
            loopPopup.setOnDismissListener(() -> {
                binding.musicPlayerView.setupLoop(false);
                v.setSelected(false);
            });

            loop.cancelView.setOnClickListener(v1 -> {
                binding.musicPlayerView.cancelLoop();
                loopPopup.dismiss();
            });

        }
        if (loopPopup.isShowing()) {
            loopPopup.dismiss();
            v.setSelected(false);
        } else {
            loopPopup.showAtLocation(v, Gravity.NO_GRAVITY, loopLocation[0], loopLocation[1]);
            binding.musicPlayerView.setupLoop(true);
            v.setSelected(true);
        }
    }


    /**
     * The new BPM is applied to the player immediately. Message 1000 is debounced to one second
     * after the last change, when handleMessage calls updateTempo.
     */
    private void showSpeedPopup(View v) {
        if (speedPopup == null) {
            speedPopup = new StaffSpeedPopup(this);
            speedPopup.setOnDismissListener(() -> {
                v.setSelected(false);
            });
            speedPopup.setOnClickListener(tempo -> {
                Message msg = Message.obtain();
                msg.what = MESSAGE_WHAT_SPEED;
                handler.removeMessages(msg.what);
                handler.sendMessageDelayed(msg, 1000);
                binding.musicPlayerView.updateTempoBPM(tempo);
            });
        }
        if (speedPopup.isShowing()) {
            speedPopup.dismiss();
            v.setSelected(false);
        } else {
            int tempoBPM = binding.musicPlayerView.getTempoBPM();
            speedPopup.show(v, tempoBPM);
            v.setSelected(true);
        }
    }

    /**
     * Picking a way sets practiceMode to normal and passes a fixed flag triple to setAccoMode: way
     * 1 gives (true, false, true), way 2 gives (true, true, false), anything else gives (false,
     * true, true). In follow mode the popup opens showing way 0.
     */
    private void showAccoPopup(View v) {
        if (accoPopup == null) {
            accoPopup = new AccoPopup(this);
            accoPopup.setOnWaySelectedListener(way -> {
                accoMode = way;
                practiceMode = PRACTICE_MODE_NORMAL;
                switch (way) {
                    case 1:
                        binding.musicPlayerView.setAccoMode(true, false, true);
                        break;
                    case 2:
                        binding.musicPlayerView.setAccoMode(true, true, false);
                        break;
                    default:
                        binding.musicPlayerView.setAccoMode(false, true, true);
                        break;
                }
            });
            accoPopup.setOnDismissListener(() -> {
                v.setSelected(false);
            });
        }
        if (accoPopup.isShowing()) {
            accoPopup.dismiss();
            v.setSelected(false);
        } else {
            accoPopup.showStaff(v, practiceMode == PRACTICE_MODE_FOLLOW ? 0 : accoMode);
            v.setSelected(true);
        }
    }

    /**
     * The popup reports either score mode or follow mode with or without accompaniment, and opens
     * showing the current practiceMode.
     */
    private void showFollowPopup(View v) {
        if (followPopup == null) {
            followPopup = new FollowPopup(this);
            followPopup.setOnClickListener(new FollowPopup.OnClickListener() {
                @Override
                public void onScoreClick() {
                    startScoreMode();
                }

                @Override
                public void onFollowClick(boolean isAcco) {
                    startFollowMode(isAcco);
                }
            });
            followPopup.setOnDismissListener(() -> {
                v.setSelected(false);
            });
        }
        if (followPopup.isShowing()) {
            followPopup.dismiss();
            v.setSelected(false);
        } else {
            followPopup.show(v, practiceMode);
            v.setSelected(true);
        }
    }

    /**
     * Clears lights and returns to full playback (accoMode 0). With accompaniment it enters follow
     * mode and replays from the start; without it, it falls back to normal mode and resets the
     * player, which is also how device removal leaves follow mode.
     */
    private void startFollowMode(boolean isAcco) {
        resetPianoLED();
        accoMode = 0;
        binding.musicPlayerView.setAccoMode(false, true, true);
        if (isAcco) { //带伴奏
            practiceMode = PRACTICE_MODE_FOLLOW;
            binding.musicPlayerView.rePlay();
        } else {
            practiceMode = PRACTICE_MODE_NORMAL;
            binding.musicPlayerView.reset();
        }

    }

    /**
     * Order matters: the player is reset and settings restored before recording starts, and note
     * colours are cleared with automatic clearing turned off so judged colours stay. Fresh record
     * lists are then created. A three-second countdown follows: message 1001 beeps at 0, 1 and 2
     * seconds, and at 3 seconds the animation stops and playback starts from the beginning.
     */
    private void startScoreMode() {
        practiceMode = PRACTICE_MODE_SCORE;
        binding.musicPlayerView.reset();
        binding.rhythmView.setChecked(false);
        resetNoteColor();
        binding.musicPlayerView.recoverySettings(pianoSilent, midiHelper.isConnected() && appSilent);
        binding.musicPlayerView.setClearAllColor(false);
        binding.musicPlayerView.clearAllNoteColour();
        resetPianoLED();
        playNoteRecords = new ArrayList<>();
        pressedNoteRecords = new ArrayList<>();
        binding.norHeaderLayout.setVisibility(View.INVISIBLE);
        binding.optionLayout.setVisibility(View.GONE);
        binding.scoreHeaderLayout.setVisibility(View.VISIBLE);
        binding.animView.setVisibility(View.VISIBLE);
        anim.start();
        //提示音
        handler.sendEmptyMessage(MESSAGE_WHAT_COUNT_IN);
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_COUNT_IN, 1000);
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_COUNT_IN, 2000);
        handler.postDelayed(scoreCountInEnd, 3000);
        dismissOther();
    }

    /**
     * Ends the score-mode countdown and plays from the start; exitScoreMode removes it while it is
     * pending.
     */
    private final Runnable scoreCountInEnd = () -> {
        anim.stop();
        binding.animView.setVisibility(View.GONE);
        binding.musicPlayerView.rePlay();
    };

    /**
     * Undoes score mode: colour clearing goes back on and the records are dropped. The normal
     * header and options return, any running countdown stops with its pending beeps and start,
     * the player is reset and the lights are cleared.
     */
    private void exitScoreMode() {
        practiceMode = PRACTICE_MODE_NORMAL;
        handler.removeMessages(MESSAGE_WHAT_COUNT_IN);
        handler.removeCallbacks(scoreCountInEnd);
        binding.musicPlayerView.resetCursorPosition();
        binding.musicPlayerView.setClearAllColor(true);
        playNoteRecords = null;
        pressedNoteRecords = null;
        binding.norHeaderLayout.setVisibility(View.VISIBLE);
        binding.optionLayout.setVisibility(View.VISIBLE);
        binding.scoreHeaderLayout.setVisibility(View.GONE);
        if (binding.animView.getVisibility() == View.VISIBLE) { // 停止动画
            anim.stop();
            binding.animView.setVisibility(View.GONE);
        }
        binding.musicPlayerView.reset();
        binding.musicPlayerView.clearAllNoteColour();
        resetPianoLED();
        dismissOther();
    }

    /**
     * Hides popups without releasing them, so the next show reuses the same instance.
     */
    private void dismissOther() {
        if (followPopup != null) {
            followPopup.dismiss();
        }
        if (accoPopup != null) {
            accoPopup.dismiss();
        }

        if (speedPopup != null) {
            speedPopup.dismiss();
        }

        if (loopPopup != null) {
            loopPopup.dismiss();
        }

        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    /**
     * 无法连接
     **/
    private void showConnectStateDialog() {
        // Created once and reused; its confirm button only dismisses it.
        if (unConnectDialog == null) {
            DialogConnectStateBinding connect = DialogConnectStateBinding.inflate(getLayoutInflater());
            unConnectDialog = DialogUtils.createDialog(this, connect.getRoot());
            connect.knowBtn.setOnClickListener(v -> unConnectDialog.dismiss());
        }
        unConnectDialog.show();
    }

    /**
     * onSure applies and persists all three switches, onConnect opens the device scan screen for a
     * result, and onCancel changes nothing. The dialog is shown with the current values and the
     * instrument type.
     */
    private void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new SettingsDialog(this);
            settingsDialog.setOnViewClickListener(new SettingsDialog.OnViewClickListener() {
                @Override
                public void onSure(boolean led, boolean piano, boolean app) {
                    onSettingsChanged(led, piano, app);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onConnect() {
                    ScanMidiDeviceActivity.startActivityForResult(StaffPracticeActivity.this);
                }
            });
        }
        settingsDialog.show(ledEnable, pianoSilent, appSilent, type);
    }

    /**
     * 更改了pianoSilent、appSilent、ledEnable其中一项，都需要更改Preferences并重置对应状态
     */
    private void onSettingsChanged(boolean led, boolean piano, boolean app) {
        // Stores all three flags even when only one changed, then clears lights if they were
        // switched off and reapplies the score volume.
        ledEnable = led;
        pianoSilent = piano;
        appSilent = app;

        SPUtils.getInstance().put(SETTINGS_LED, ledEnable);
        SPUtils.getInstance().put(SETTINGS_PIANO, pianoSilent);
        SPUtils.getInstance().put(SETTINGS_APP, appSilent);

        setLed();
        setAppSilent();
    }

    /**
     * Turning lights off clears every key light at once; turning them on only affects notes sent
     * afterwards.
     */
    private void setLed() {
        if (!ledEnable) {
            //清空灯光
            resetPianoLED();
        }
    }

    /**
     * The score part is muted only when app silence is on and a keyboard is connected; with app
     * silence on but no keyboard, volume stays 0.3.
     */
    private void setAppSilent() {
        if (appSilent && midiHelper.isConnected()) {
            // APP静音
            binding.musicPlayerView.setPartVolume(0);
        } else {
            binding.musicPlayerView.setPartVolume(0.3f);
        }
    }


    private void onExportClick(View v) {
        UserBean user = UserHelper.getUser();
        // is_vip is a boxed value, so the null check keeps a missing flag from being unboxed; only
        // 1 allows export, and anything else shows the upgrade dialog.
        if (user.getIs_vip() != null && user.getIs_vip() == 1) {
            showExportDialog();
        } else {
            showVipUpdateDialog();
        }

    }

    private void showExportDialog() {
        if (exportDialog == null) {
            DialogExportStaffBinding export = DialogExportStaffBinding.inflate(getLayoutInflater());
            exportDialog = DialogUtils.createDialog(this, export.getRoot(), Gravity.BOTTOM);
            export.cancelBtn.setOnClickListener(v -> exportDialog.dismiss());
            export.sureBtn.setOnClickListener(v -> {
                onExportFile();
                exportDialog.dismiss();
            });
        }
        exportDialog.show();
    }

    /**
     * Without permission the request is made with code 1000, and onPermissionsGranted starts the
     * export once it is granted.
     */
    private void onExportFile() {
        if (!checkReadWritePermission(1000)) return;
        exportStaffFile();
    }

    /**
     * Runs on a worker thread. The PDF is taken from the player view and written to the app's
     * external files directory under the music name plus .pdf. The path is then shown on the UI
     * thread, or a failure toast if the file could not be written.
     */
    private void exportStaffFile() {
        ThreadManager.getInstance().execute(() -> {
            PdfDocument pdf = binding.musicPlayerView.getMusicScorePdf();
            String fileName = musicDetailEntity.getName() + ".pdf";
            String filePath = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/" + fileName;
            try {
                File saveFile = new File(filePath);
                if (!saveFile.exists()) {
                    saveFile.mkdirs();
                }
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                try (FileOutputStream out = new FileOutputStream(saveFile)) {
                    pdf.writeTo(out);
                }
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> ToastUtils.showShort(R.string.staff_export_pdf_fail));
                return;
            } finally {
                pdf.close();
            }
            // The dialog needs a live activity, so the path is not shown after the screen has
            // closed.
            if (ActivityManagerUtils.isRunning(this)) {
                runOnUiThread(() -> showPdfFilePath(filePath));
            }
        });
    }

    /**
     * Builds a new tip dialog on each call, formatting the path into the staff_export_pdf_path
     * string.
     */
    private void showPdfFilePath(String path) {
        String format = String.format(getString(R.string.staff_export_pdf_path), path);
        DialogTipBinding tip = DialogTipBinding.inflate(getLayoutInflater());
        tip.contentText.setText(format);
        Dialog tipDialog = DialogUtils.createDialog(this, tip.getRoot());
        tip.sureView.setOnClickListener(v1 -> tipDialog.dismiss());
        tipDialog.show();
    }


    /**
     * Reused across attempts; its button dismisses it and starts a new score run, countdown
     * included.
     */
    private void showScoreDialog(int level) {
        if (scoreDialog == null) {
            scoreDialog = new ScoreDialog(this);
            scoreDialog.setOnClickListener(() -> {
                scoreDialog.dismiss();
                startScoreMode();
            });
        }
        scoreDialog.show(level);
    }

    /**
     * Needs the loaded music details to show name, author and cover, so it does nothing before
     * they arrive.
     */
    private void showVipUpdateDialog() {
        if (musicDetailEntity == null) return;
        if (vipUpdateDialog == null) {
            vipUpdateDialog = new VipDialog(this);
        }
        vipUpdateDialog.show(musicDetailEntity.getName(), musicDetailEntity.getAuthor(), musicDetailEntity.getCover_path_url());
    }

    /**
     * Created on the first score result and reused by showScoreDialog.
     */
    private ScoreDialog scoreDialog;

    /**
     * Selecting an instrument sends its number to the keyboard through setPianoInstrument.
     */
    private void showInstrumentDialog() {
        if (instrumentDialog == null) {
            instrumentDialog = new InstrumentDialog(this);
            instrumentDialog.setOnSelectedListener(number -> setPianoInstrument(number));
        }
        instrumentDialog.show();
    }

    private void setPianoInstrument(int number) {
        //  03 音色切换
        byte[] data = new byte[]{-16, 77, 76, 76, 70, (byte) number, 1, -9};
        // The fixed message carries the selected number at index 5, cast to a byte.
        midiHelper.send(data);
    }

    private void onPianoKeyPressed(int pitch, int velocity) {
        if (!pianoSilent) {
            //01 发声
            byte[] keyData = new byte[]{-97, (byte) pitch, velocity == 0 ? (byte) 59 : 0};
            midiHelper.send(keyData);
        }
        if (ledEnable) {
            //02 灯光
            byte[] ledData = new byte[]{-16, 77, 76, 76, 69, (byte) pitch, velocity == 0 ? (byte) 0x01 : (byte) 0, -9};
            midiHelper.send(ledData);
        }
        if (velocity == 0) {
            SoundPlayUtils.play(pitch - 20);
        }
    }

    /**
     * Sets up cursor and note colouring once and wires the player's callbacks. Note starts feed
     * onPlaying, completion runs onPlayEnd, and state changes swap the play icon and follow
     * background music. Errors are posted through runOnUiThread before the toast.
     */
    private void initMusicPlayerView() {
        binding.musicPlayerView.setColourPlayedNotes(true);
        binding.musicPlayerView.showCursor();
        int cursorColor = ContextCompat.getColor(this, R.color.colorPrimary);
        binding.musicPlayerView.setCursorColor(Color.red(cursorColor), Color.green(cursorColor), Color.blue(cursorColor));
        binding.musicPlayerView.setPlayUsingMediaPlayer(true);

        binding.musicPlayerView.setMusicPlayerListener(new IMusicPlayerListener() {
            @Override
            public void onCompleted() {
                binding.playView.setClickable(true);
                binding.playView.setImageResource(R.mipmap.ic_staff_play);
                onPlayEnd();
            }

            @Override
            public void startNotes(List<Note> notes) {
                onPlaying(notes);
            }

            @Override
            public void onPlayStateChanged(Player.State state) {
                // playBgm returns at once unless background music is switched on, so this only
                // resumes music the user enabled.
                if (state == Player.State.Started) {
                    binding.playView.setImageResource(R.mipmap.ic_staff_pause);
                    playBgm();
                } else {
                    binding.playView.setImageResource(R.mipmap.ic_staff_play);
                    pauseBgm();
                }
            }

            @Override
            public void onMetronomeChanged(boolean open) {
                // Keeps the metronome switch in step with the player; the switch's listener
                // ignores this change because the view is not pressed.
                binding.rhythmView.setChecked(open);
            }

            @Override
            public void onError(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(error);
                    }
                });
            }

            @Override
            public void showBeat(int beat) {
            }

            @Override
            public void onTempChanged(float temp) {
            }
        });

        notifyLeftTrackChanged();
        notifyRightTrackChanged();
    }

    /**
     * Every note is first sent to the keyboard and screen; then only pitches 21 to 108 are kept
     * for the practice checks. In follow mode the kept notes replace the pending chord and, unless
     * the chord has been played by then, playback pauses after its shortest note, to resume once
     * onReceiveMidiData has removed them all. In
     * score mode each new expected note is stored and sent back after its duration, when
     * handleMessage marks it played or missed.
     */
    private void onPlaying(List<Note> notes) {
        sendNoteToPiano(notes);
        // 过滤出键盘范围内的音符
        List<Note> noteList = notes.stream().filter(note -> note.midiPitch >= 21 && note.midiPitch <= 108).collect(Collectors.toList());
        if (practiceMode == PRACTICE_MODE_FOLLOW) {
            if (!noteList.isEmpty()) {
                if (playNoteRecords == null) {
                    playNoteRecords = new ArrayList<>();
                }
                playNoteRecords.clear();
                int duration = Integer.MAX_VALUE;
                for (Note note : noteList) {
                    duration = Math.min(duration, note.duration);
                    NoteRecord noteRecord = NoteRecord.convert2NoteRecord(note);
                    playNoteRecords.add(noteRecord);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A chord already played leaves nothing to wait for.
                        if (playNoteRecords != null && !playNoteRecords.isEmpty()) {
                            binding.musicPlayerView.pause();
                        }
                    }
                }, duration);
            }

        } else if (practiceMode == PRACTICE_MODE_SCORE) {
            if (playNoteRecords == null) {
                playNoteRecords = new ArrayList<>();
            }
            if (noteList.isEmpty()) return;
            for (Note note : noteList) {
                NoteRecord noteRecord = NoteRecord.convert2NoteRecord(note);
                // contains relies on NoteRecord.equals, so a note already recorded is neither
                // stored nor judged twice.
                if (!playNoteRecords.contains(noteRecord)) {
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_WHAT_NOTE_RESULT;
                    msg.obj = noteRecord;
                    handler.sendMessageDelayed(msg, note.duration);
                    playNoteRecords.add(noteRecord);
                }
            }
        }
    }

    /**
     * For each pitch in 21..108 a release is scheduled on the executor after the note's duration.
     * It sends key off, releases the on-screen key on the main thread, and turns the light off
     * except in follow mode, where the user's press clears it. The press depends on accoMode.
     * Staff 0 uses right colours and light values 0x11 and 0x10; staff 1 uses left colours and
     * 0x01 and 0x00.
     */
    private void sendNoteToPiano(List<Note> notes) {
        for (Note note : notes) {
            if (note.midiPitch < 21 || note.midiPitch > 108) continue; // 过滤掉键盘之外的音
            executorService.schedule(new Runnable() {
                @Override
                public void run() {
                    // 音符结束，松键
                    sendKeyCommand(note.midiPitch, 0);
                    noteTimingLog.append("note midiPitch:").append(note.midiPitch).append(",item_h:").append(note.item_h).append(",send  end time:").append(System.currentTimeMillis()).append(",  real end time:").append(System.currentTimeMillis()).append("\n");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            keyboardCtrl.setHitKeyShouldPress(note.midiPitch, false,
                                    note.staffindex == 0 ? rightNoteColor : leftNoteColor);
                        }
                    });
                    if (practiceMode == PRACTICE_MODE_SCORE || practiceMode == PRACTICE_MODE_NORMAL) {
                        // 灯灭
                        sendLEDCommand(note.midiPitch, note.staffindex == 0 ? BLUE_LED_CLOSE : RED_LED_CLOSE);
                    }
                }
            }, note.duration, TimeUnit.MILLISECONDS);
            // In mode 1 a staff-1 note only lights and shows its key for the user, while staff-0
            // notes are sent as key presses without light or screen update; mode 2 swaps the
            // staves.
            if (accoMode == 1) { //演奏右手，伴奏左手
                if (note.staffindex == 1) { //伴奏左手
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            keyboardCtrl.setHitKeyShouldPress(note.midiPitch, true, leftNoteColor);
                        }
                    });
                    sendLEDCommand(note.midiPitch, RED_LED_LIGHT); //灯亮
                } else {
                    sendKeyCommand(note.midiPitch, 1);
                }
            } else if (accoMode == 2) {//演奏左手,伴奏右手
                if (note.staffindex == 0) { //伴奏右手
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            keyboardCtrl.setHitKeyShouldPress(note.midiPitch, true, rightNoteColor);
                        }
                    });
                    sendLEDCommand(note.midiPitch, BLUE_LED_LIGHT);
                } else {
                    sendKeyCommand(note.midiPitch, 1);
                }
            } else if (accoMode == 0) {//正常4/4模式
                sendKeyCommand(note.midiPitch, 1);
                noteTimingLog.append("note midiPitch:").append(note.midiPitch).append(",item_h:").append(note.item_h).append(",send play time:").append(System.currentTimeMillis()).append(",target end time:").append(System.currentTimeMillis() + note.duration).append("\n");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        keyboardCtrl.setHitKeyShouldPress(note.midiPitch, true,
                                note.staffindex == 0 ? rightNoteColor : leftNoteColor);
                    }
                });
                sendLEDCommand(note.midiPitch, note.staffindex == 0 ? BLUE_LED_LIGHT : RED_LED_LIGHT);
            }
        }
    }

    private StringBuffer noteTimingLog = new StringBuffer();

    private void sendMessage(Note note) {
        handler.removeMessages(note.midiPitch);
        Message pressMsg = createMessage(note, 0);
        handler.sendMessage(pressMsg);

        Message releaseMsg = createMessage(note, 1);
        handler.sendMessageDelayed(releaseMsg, note.duration + 16);
    }

    /**
     * Skipped when keyboard sound is off and the keyboard is connected; pressed 0 sends 0x00 as
     * the third byte and any other value sends 0x3c.
     */
    private void sendKeyCommand(int midiPitch, int pressed) {
        if (pianoSilent && midiHelper.isConnected()) return;
        byte[] keyData = new byte[]{-97, (byte) midiPitch, pressed == 0 ? (byte) 0x00 : (byte) 0x3c};
        midiHelper.send(keyData);
    }

    /**
     * Does nothing when lights are disabled. The ledOnOff value goes out unchanged as the byte at
     * index 6; the press path, for example, passes 0x11 for staff 0.
     */
    private void sendLEDCommand(int midiPitch, int ledOnOff) {
        if (!ledEnable) return;
        byte[] ledData = new byte[]{-16, 77, 76, 76, 69, (byte) midiPitch, ledOnOff == 0 ? (byte) 0x00 : (byte) ledOnOff, -9};
        midiHelper.send(ledData);
    }

    /**
     * Sends 0 and 16 for every pitch from 21 to 108, 176 messages in all, so lights set with
     * either staff's values are cleared. Does nothing while disconnected, and each message is
     * skipped when lights are disabled.
     */
    private void resetPianoLED() {
        if (!midiHelper.isConnected()) return;
        for (int i = 21; i <= 108; i++) {
            sendLEDCommand(i, RED_LED_CLOSE);
            sendLEDCommand(i, BLUE_LED_CLOSE);
        }
    }

    /**
     * Scores the run first in score mode, then clears lights in every mode.
     */
    private void onPlayEnd() {
        if (practiceMode == PRACTICE_MODE_SCORE) {
            calculateScore();
        }
        resetPianoLED();
    }

    /**
     * Counts expected notes that have at least one press of the same pitch inside the note's
     * inRange window; score = matched * 100 / expected. With 40 expected and 30 matched the score
     * is 75, which is level 4. Levels are: under 50 is 1, 50-59 is 2, 60-69 is 3, 70-79 is 4, and
     * 80 or above is 5. A full 100 also reports the score. No presses gives level 1, while an
     * empty expected list shows no dialog.
     */
    private void calculateScore() {
        if (playNoteRecords == null || playNoteRecords.isEmpty()) return;
        if (pressedNoteRecords == null) {
            return;
        }
        // Counting runs on a worker thread over copies of the records, which presses or leaving
        // score mode meanwhile cannot change, and the dialog is posted back to the UI thread.
        List<NoteRecord> played = new ArrayList<>(playNoteRecords);
        List<NoteRecord> pressed = new ArrayList<>(pressedNoteRecords);
        ThreadManager.getInstance().execute(() -> {
            int matched = 0;
            if (!pressed.isEmpty()) {
                for (NoteRecord playNoteRecord : played) {
                    for (NoteRecord pressedNoteRecord : pressed) {
                        if (playNoteRecord.midiPitch == pressedNoteRecord.midiPitch && playNoteRecord.inRange(pressedNoteRecord.timestamp)) {
                            matched++;
                            break;
                        }
                    }
                }
            }
            float score = matched * 100.0f / played.size();
            int percent = (int) score;
            int level = 0;
            if (percent >= 0 && percent < 50) {
                level = 1;
            } else if (percent >= 50 && percent < 60) {
                level = 2;
            } else if (percent >= 60 && percent < 70) {
                level = 3;
            } else if (percent >= 70 && percent < 80) {
                level = 4;
            } else {
                level = 5;
            }
            int finalLevel = level;
            if (percent == 100) {
                requestReportScore();
            }
            runOnUiThread(() -> showScoreDialog(finalLevel));
        });
    }

    private void saveScoreRecord() {
        Gson gson = new Gson();
        String playNote = gson.toJson(playNoteRecords);
        String pressedNote = gson.toJson(pressedNoteRecords);
        saveScoreLog(playNote, pressedNote);
    }

    private List<NoteRecord> note2Record(List<Note> notes) {
        List<NoteRecord> records = new ArrayList<>(notes.size());
        for (Note note : notes) {
            if (note.midiPitch == 0) {
                continue;
            }
            NoteRecord noteRecord = new NoteRecord(note.midiPitch, note.duration, note.item_h);
            records.add(noteRecord);
        }
        return records;
    }

    /**
     * Sets title and author, falling back to the unknown-author string, and passes the score URL
     * to checkFile; onFoundFile receives the resulting path. A background-music URL is routed
     * through the caching proxy, with this activity registered as its cache listener, which
     * onDestroy unregisters.
     */
    @Override
    protected void onMusicDetail(MusicDetailEntity entity) {
        binding.musicPlayerView.setMusicName(entity.getName());
        String author = entity.getAuthor();
        if (TextUtils.isEmpty(author)) {
            author = getString(R.string.music_author_unknown);
        }
        String str = String.format(getString(R.string.music_string_6), author);
        binding.musicPlayerView.setMusicAuthor(str);
        checkFile(entity.getMusic_file_url());
        if (!TextUtils.isEmpty(entity.getBgm_file_url())) {
            HttpProxyCacheServer cacheServer = CacheServerHelper.getInstance(StaffPracticeActivity.this).getProxy();
            cacheServer.registerCacheListener(this, entity.getBgm_file_url());
            bgmUrl = cacheServer.getProxyUrl(entity.getBgm_file_url());
        }
    }

    /**
     * A path that does not exist is ignored, leaving the score unloaded.
     */
    @Override
    protected void onFoundFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return;
        binding.musicPlayerView.setMusicScore(file);
    }

    /**
     * Request code 1000 comes from onExportFile, so granting it resumes the export.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 1000) {
            // 导出到文件
            exportStaffFile();
        }
    }

    /**
     * Dispatches on what: 1000 applies the debounced tempo and 1001 plays the countdown beep. 1002
     * transposes by arg1 and toggles playback when done. 21..108 is a pitch, with arg1 0 for
     * press, 1 for release and arg2 as the hand. 1003 carries a score-mode NoteRecord to judge.
     */
    private void handleMessage(Message msg) {
        if (msg.what == MESSAGE_WHAT_SPEED) {
            binding.musicPlayerView.updateTempo();
        } else if (msg.what == MESSAGE_WHAT_COUNT_IN) {
            SoundPlayUtils.play(98);
        } else if (msg.what == MESSAGE_WHAT_TRANSPOSE) {
            binding.musicPlayerView.setTranspose(msg.arg1, new ITransposeListener() {
                @Override
                public void onCompleted() {
                    binding.musicPlayerView.play_pause();
                }
            });
        } else if (21 <= msg.what && 108 >= msg.what) {

            // Press mirrors the accompaniment split in sendNoteToPiano. In mode 1 the hand-1 note
            // only shows and lights, and in mode 2 the hand-0 note only shows and lights. In mode
            // 0 every note shows, lights and sounds.
            if (msg.arg1 == 0) { //按下
                if (accoMode == 1) { //演奏右手，伴奏左手
                    if (msg.arg2 == 1) { //伴奏左手
                        keyboardCtrl.setHitKeyShouldPress(msg.what, true, leftNoteColor);
                        sendLEDCommand(msg.what, RED_LED_LIGHT);
                    } else {
                        sendKeyCommand(msg.what, 1);
                    }
                } else if (accoMode == 2) {//演奏左手,伴奏右手
                    if (msg.arg2 == 0) { //伴奏右手
                        keyboardCtrl.setHitKeyShouldPress(msg.what, true, rightNoteColor);
                        sendLEDCommand(msg.what, BLUE_LED_LIGHT);

                    } else {
                        sendKeyCommand(msg.what, 1);
                    }
                } else if (accoMode == 0) {//正常4/4模式
                    keyboardCtrl.setHitKeyShouldPress(msg.what, true,
                            msg.arg2 == 0 ? rightNoteColor : leftNoteColor);
                    sendLEDCommand(msg.what, msg.arg2 == 0 ? BLUE_LED_LIGHT : RED_LED_LIGHT);
                    sendKeyCommand(msg.what, 1);
                }
            } else if (msg.arg1 == 1) { //松手
                sendKeyCommand(msg.what, 0);
                keyboardCtrl.setHitKeyShouldPress(msg.what, false,
                        msg.arg2 == 0 ? rightNoteColor : leftNoteColor);
                // Lights stay on in follow mode, because onReceiveMidiData switches them off when
                // the user presses the key.
                if (practiceMode == PRACTICE_MODE_SCORE || practiceMode == PRACTICE_MODE_NORMAL) {
                    // 灯灭
                    sendLEDCommand(msg.what, msg.arg2 == 0 ? BLUE_LED_CLOSE : RED_LED_CLOSE);
                }
            }
        } else if (msg.what == MESSAGE_WHAT_NOTE_RESULT) {
            // Judges one expected note against a snapshot copy of the presses, so presses appended
            // meanwhile cannot disturb the iteration; with no presses yet, the note is marked
            // missed.
            try {
                NoteRecord record = (NoteRecord) msg.obj;
                boolean matched = false;
                if (pressedNoteRecords == null || pressedNoteRecords.isEmpty()) {
                    binding.musicPlayerView.setNoteResult(record.note, false);
                    return;
                }
                List<NoteRecord> newRecords = new ArrayList<>(pressedNoteRecords);
                Iterator<NoteRecord> iterator = newRecords.iterator();
                while (iterator.hasNext()) {
                    NoteRecord noteRecord = iterator.next();
                    if (record.midiPitch == noteRecord.midiPitch
                            && record.inRange(noteRecord.timestamp)) {
                        matched = true;
                        break;
                    }
                }
                binding.musicPlayerView.setNoteResult(record.note, matched);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 钢琴已连接
     */
    @Override
    protected void onConnectSuccess() {
        // Posted to the UI thread because keyboard and player views are touched; the device type
        // is set to the instrument type here and to 0 on failure.
        runOnUiThread(() -> {
            ConnectDeviceManager.getInstance().setDeviceType(type);
            keyboardCtrl.setConnectState(true);
            setAppSilent();
        });
    }

    /**
     * 钢琴断开连接
     */
    @Override
    protected void onConnectFail() {
        runOnUiThread(() -> {
            ConnectDeviceManager.getInstance().setDeviceType(0);
            keyboardCtrl.setConnectState(false);
            setAppSilent();
        });
    }

    /**
     * 实时从钢琴接收midi数据，
     */
    @Override
    protected void onReceiveMidiData(byte[] data, int offset, int count, long timestamp) {
        // The raw message is shown in every mode. In score mode, a message whose byte at offset is
        // -97 is recorded with its pitch and the current time. In follow mode, such a message
        // removes the first pending note of the same pitch and clears both of its light values.
        runOnUiThread(() -> binding.dataText.setText(midiData2Str(data, offset, count, timestamp)));
        if (practiceMode == PRACTICE_MODE_SCORE) {
            if (pressedNoteRecords == null) {
                pressedNoteRecords = new ArrayList<>();
            }
            // A message with no byte after the status byte carries no pitch and is not recorded.
            if (data.length > offset + 1) {
                if (data[offset] == -97) {
                    NoteRecord noteRecord = new NoteRecord(data[offset + 1], 0, System.currentTimeMillis());
                    pressedNoteRecords.add(noteRecord);
                }
            }
        } else if (practiceMode == PRACTICE_MODE_FOLLOW) {
            // With no chord pending there is nothing to match or resume, so follow mode ignores
            // the message.
            if (playNoteRecords == null || playNoteRecords.isEmpty()) return;
            if (data.length > offset + 1) {
                if (data[offset] == -97) {
                    // Iterates over a copy so the matching record can be removed from the live
                    // list inside the loop.
                    Iterator<NoteRecord> iterator = new ArrayList<>(playNoteRecords).iterator();
                    while (iterator.hasNext()) {
                        NoteRecord next = iterator.next();
                        if (next.midiPitch == data[offset + 1]) {
                            playNoteRecords.remove(next);
                            sendLEDCommand(data[offset + 1], RED_LED_CLOSE);
                            sendLEDCommand(data[offset + 1], BLUE_LED_CLOSE);
                            break;
                        }
                    }
                }
            }
            // Reached only when the list was non-empty on entry, so resume fires on the press that
            // clears the last pending note.
            if (playNoteRecords.size() == 0) {
                binding.musicPlayerView.resume();
            }
        }
    }

    private void onMidiDeviceAdd(MidiDeviceInfo deviceInfo) {

    }

    /**
     * Follow mode falls back to normal and score mode is exited; the on-screen keyboard and the
     * score volume then switch to disconnected behaviour.
     */
    private void onMidiDeviceRemoved(MidiDeviceInfo deviceInfo) {
        if (practiceMode == PRACTICE_MODE_FOLLOW) {
            startFollowMode(false);
        } else if (practiceMode == PRACTICE_MODE_SCORE) {
            exitScoreMode();
        }
        keyboardCtrl.setConnectState(false);
        setAppSilent();
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }

    /**
     * Does nothing unless music is switched on and a URL exists. The player is built and prepared
     * once with the cached URL at volume 0.6; later calls just resume it.
     */
    private void playBgm() {
        if (!openBgm) return;
        if (TextUtils.isEmpty(bgmUrl)) {

            return;
        }
        if (exoPlayer == null) {
            exoPlayer = new SimpleExoPlayer.Builder(this).build();
            exoPlayer.setVolume(0.6f);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(bgmUrl));
            exoPlayer.addMediaItem(mediaItem);
            exoPlayer.prepare();
        }
        exoPlayer.play();
    }

    /**
     * Keeps the player and its position, so the next playBgm continues from where it stopped.
     */
    private void pauseBgm() {
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    /**
     * Called from onDestroy; nulling the field means a later playBgm would build a fresh player.
     */
    private void releaseBgm() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * A touch-down outside the follow, accompaniment, speed or more button closes that button's
     * popup. Touches on the button itself are left to its click listener, which toggles the popup,
     * so one tap does not close and reopen it. The event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isTouchPointInView(binding.followView, (int) ev.getX(), (int) ev.getY())) {
                if (followPopup != null && followPopup.isShowing()) {
                    followPopup.dismiss();
                }
            }
            if (!isTouchPointInView(binding.accoView, (int) ev.getX(), (int) ev.getY())) {
                if (accoPopup != null && accoPopup.isShowing()) {
                    accoPopup.dismiss();
                }
            }
            if (!isTouchPointInView(binding.speedView, (int) ev.getX(), (int) ev.getY())) {
                if (speedPopup != null && speedPopup.isShowing()) {
                    speedPopup.dismiss();
                }
            }
            if (!isTouchPointInView(binding.moreView, (int) ev.getX(), (int) ev.getY())) {
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Edges count as inside: a view at 100,200 measured 50 by 40 matches x 100..150 and y
     * 200..240. A null view never matches.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    private int getToneImageRes(int fifths) {
        switch (fifths) {
            case -6:
                return R.mipmap.pic_tone_keyboard_5b;
            case -5:
                return R.mipmap.pic_tone_keyboard_2b;
            case -4:
                return R.mipmap.pic_tone_keyboard_6b;
            case -3:
                return R.mipmap.pic_tone_keyboard_3b;
            case -2:
                return R.mipmap.pic_tone_keyboard_7b;
            case -1:
                return R.mipmap.pic_tone_keyboard_d4;
            case 1:
                return R.mipmap.pic_tone_keyboard_e5;
            case 2:
                return R.mipmap.pic_tone_keyboard_b2;
            case 3:
                return R.mipmap.pic_tone_keyboard_f6;
            case 4:
                return R.mipmap.pic_tone_keyboard_c3;
            case 5:
                return R.mipmap.pic_tone_keyboard_g7;
            default:
                return R.mipmap.pic_tone_keyboard_a1;
        }
    }

    /**
     * Runs on the main looper, so every branch of the activity's handleMessage runs on the UI
     * thread. The weak reference keeps pending delayed messages from holding a closed activity,
     * and messages arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<StaffPracticeActivity> weakReference;

        public MyHandler(StaffPracticeActivity activity, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StaffPracticeActivity activity = weakReference.get();
            if (activity == null) return;
            super.handleMessage(msg);
            activity.handleMessage(msg);
        }
    }

}
