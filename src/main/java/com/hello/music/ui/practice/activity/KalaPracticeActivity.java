/*
 * Runs a falling-note piano practice session: it loads a score file into the surface view, plays
 * it back, and marks each expected note on the on-screen keyboard and on a connected MIDI piano's
 * key lights. Incoming note-on messages from the piano are timestamped and matched against the
 * expected notes, both live (perfect/miss badge) and at the end (score dialog). All timed UI work
 * goes through one main-looper handler whose message `what` is either a control code (1, 1000,
 * 1001) or a MIDI pitch in 21..108, so the two ranges never collide. The accompaniment mode
 * (accoMode) decides which staff the player must press and which staff the piano plays by itself.
 * A background runnable polls playback position every 200 ms for the progress bar.
 */
package com.hello.music.ui.practice.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.midi.MidiDeviceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hello.music.R;
import com.hello.music.databinding.ActivityKalaPracticeBinding;
import com.hello.music.databinding.DialogConnectStateBinding;
import com.hello.music.ui.main.entity.MusicDetailEntity;
import com.hello.music.ui.practice.dialog.AccoPopup;
import com.hello.music.ui.practice.dialog.KalaPauseDialog;
import com.hello.music.ui.practice.dialog.KalaScoreDialog;
import com.hello.music.ui.practice.dialog.StaffSpeedPopup;
import com.hello.music.ui.practice.entity.NoteRecord;
import com.hello.music.ui.practice.entity.SliderGameObj;
import com.hello.music.ui.practice.event.MidiDeviceEvent;
import com.hello.music.ui.practice.event.MidiDeviceStateEvent;
import com.hello.music.ui.practice.view.KalaView;
import com.hello.music.utils.DialogUtils;
import com.hello.music.utils.ThreadManager;
import com.hello.music.utils.UIUtil;
import com.mobileer.miditools.keyboard.PianoKeyBoard;
import com.mobileer.miditools.midi.MidiEvent;
import com.mobileer.miditools.midi.MidiHelper;
import com.mobileer.miditools.sound.SoundPlayUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.braredor.seescoreandroid.Player;
import uk.co.braredor.sscore.Header;
import uk.co.braredor.sscore.playdata.Note;

public class KalaPracticeActivity extends PracticeActivity<ActivityKalaPracticeBinding, BaseViewModel> {

    private static final String PARAM_MUSIC_ID = "musicId";
    private static final String TAG = KalaPracticeActivity.class.getSimpleName();

    /**
     * Main-looper handler shared by note highlighting, badge timing, the countdown sound and the
     * tempo debounce; all of it is dropped in onDestroy.
     */
    private WeakHandler handler;
    /**
     * Loaded once in initSettings; when false, sendLEDCommand sends nothing.
     */
    private boolean ledEnable;
    /**
     * When true and a device is connected, sendKeyCommand does not make the piano play
     * accompaniment notes.
     */
    private boolean pianoSilent;
    /**
     * When true and a device is connected, setAppSilent mutes the score playback, leaving the
     * sound to the real piano.
     */
    private boolean appSilent;

    private MidiHelper midiHelper;
    private ProgressRunnable progressRunnable;
    private AnimationDrawable anim;

    private KalaPauseDialog pauseDialog;
    private StaffSpeedPopup speedPopup;
    private AccoPopup accoPopup;
    private KalaScoreDialog scoreDialog;
    private Dialog unConnectDialog;

    /**
     * Expected notes for the current run, filled from startNote and replaced with a fresh list
     * each time play() starts; the denominator of the score.
     */
    private List<NoteRecord> playNoteRecords = new ArrayList<NoteRecord>();
    /**
     * Note-on records received from the piano or the on-screen keyboard during the current run.
     */
    private List<NoteRecord> pressedNoteRecords = new ArrayList<NoteRecord>();

    /**
     * 0 = both staves must be pressed, 1 = only staff index 1, 2 = only staff index 0; the other
     * staff is sent to the piano as key commands.
     */
    private int accoMode = 0;

    /**
     * Resolved colour ints (not resource ids) for staff 1 and staff 0 highlights, set in
     * initSettings.
     */
    private int leftNoteColor;
    private int rightNoteColor;

    public static void startActivity(Context context, Integer musicId) {
        Intent intent = new Intent(context, KalaPracticeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_MUSIC_ID, musicId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_kala_practice;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        // Must exist before initListener and play() post messages to it.
        handler = new WeakHandler(this, Looper.getMainLooper());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Reuses an existing connection if there is one; otherwise the listener reports the
        // outcome asynchronously.
        initMidiHelper();
        initSettings();
        initListener();
        initAnim();
        // A musicId of 0 means no extra was given, so no detail request is made and nothing loads.
        if (musicId != 0) {
            requestMusicDetail(musicId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running playback is interrupted; the pause dialog then offers restart or
        // continue.
        if (binding.surfaceView.getState() == Player.State.Started) {
            binding.surfaceView.pause();
            showPauseDialog(true);
        }
    }

    private void initMidiHelper() {
        midiHelper = MidiHelper.getInstance(this);
        if (midiHelper.isConnected()) {
            setConnectState(true);
        } else {
            midiHelper.autoConnect(midiStatusListener);
        }
    }

    private void initAnim() {
        anim = (AnimationDrawable) binding.animView.getDrawable();
    }

    private void initListener() {
        // Pausing first stops playback and note callbacks before leaving.
        binding.backIv.setOnClickListener((v) -> {
            binding.surfaceView.pause();
            onBackPressed();
        });
        // The refresh button pauses and opens the pause dialog, whose restart option calls play().
        binding.refreshIv.setOnClickListener((v) -> {
            binding.surfaceView.pause();
            showPauseDialog(true);
        });
        binding.stateIv.setOnClickListener((v) -> {
            // Acts as a toggle over three player states: pause while running, full countdown start
            // when never started, resume when paused; other states do nothing.
            Player.State state = binding.surfaceView.getState();
            if (state == Player.State.Started) {
                binding.surfaceView.pause();
            } else if (state == Player.State.NotStarted) {
                play();
            } else if (state == Player.State.Paused) {
                binding.surfaceView.play_pause();
            }
        });
        binding.accoIv.setOnClickListener((v) -> {
            // Accompaniment modes only make sense with a piano attached, so without a connection
            // the button is deselected and an explanation dialog appears.
            if (midiHelper.isConnected()) {
                showAccoPopup(v);
            } else {
                v.setSelected(false);
                showConnectStateDialog();
            }
        });
        binding.speedIv.setOnClickListener(this::showSpeedPopup);
        binding.surfaceView.setOnNoteListener(new KalaView.OnNoteListener() {
            @Override
            public void startNote(List<Note> notes) {
                // Keeps only pitches 21..108, the range of an 88-key piano; anything outside is
                // neither recorded nor highlighted.
                List<Note> result = notes.stream().filter(note -> note.midiPitch >= 21 && note.midiPitch <= 108).collect(Collectors.toList());
                for (Note note : result) {
                    NoteRecord noteRecord = NoteRecord.convert2NoteRecord(note);
                    // Removing any equal record before adding keeps a repeated note from being
                    // counted twice, as far as NoteRecord's equality decides.
                    playNoteRecords.remove(noteRecord);
                    // 只记录当前伴奏模式下需要弹奏的声部
                    if (accoMode == 1 && note.staffindex == 1) {
                        binding.surfaceView.setSliderShouldPress(note);
                        playNoteRecords.add(noteRecord);
                    } else if (accoMode == 2 && note.staffindex == 0) {
                        binding.surfaceView.setSliderShouldPress(note);
                        playNoteRecords.add(noteRecord);
                    } else if (accoMode == 0) {
                        binding.surfaceView.setSliderShouldPress(note);
                        playNoteRecords.add(noteRecord);
                    }
                    // Cancels a pending release for the same pitch so a re-struck note is not
                    // turned off early by the previous note's delayed up message.
                    handler.removeMessages(note.midiPitch);
                    // Key-down is posted immediately and key-up after note.duration milliseconds,
                    // for every filtered note regardless of mode; handleMessage decides per mode
                    // whether it is highlighted or sent to the piano.
                    handler.sendMessage(createMessage(note.midiPitch, 0, note.staffindex));
                    handler.sendMessageDelayed(createMessage(note.midiPitch, 1, note.staffindex), note.duration);
                }
            }
        });
        binding.surfaceView.setOnPlayListener(new KalaView.OnPlayListener() {
            @Override
            public void onStateChanged(Player.State state) {
                // State callbacks may arrive off the main thread, so the icon swap is posted to
                // the UI thread.
                runOnUiThread(() -> {
                    if (state == Player.State.Started) {
                        binding.stateIv.setImageResource(R.mipmap.ic_carla_suspend);
                    } else {
                        binding.stateIv.setImageResource(R.mipmap.ic_carla_start);
                    }
                });
            }

            @Override
            public void onComplete() {
                // Scoring runs on a worker thread; the progress bar is forced to full because
                // polling stops once the state leaves Started.
                calculateScore();
                runOnUiThread(() -> binding.progressBar.setProgress(binding.progressBar.getMax()));
            }

            @Override
            public void onSliderComplete(SliderGameObj sliderGameObj) {
                runOnUiThread(() -> {
                    // A slider the player never hit shows the miss badge when it finishes.
                    if (!sliderGameObj.isPressed()) {
                        showState(0);
                    }
                });
            }

            @Override
            public void showBeat(int staffIndex) {

            }
        });
        binding.keyboard.setKeyListener(new PianoKeyBoard.KeyListener() {
            @Override
            public void onKeyPressed(int pitch) {
                // The on-screen keyboard only produces sound; it does not add to
                // pressedNoteRecords.
                onPianoKeyPressed(pitch, 0);
            }

            @Override
            public void onKeyUp(int pitch) {
                onPianoKeyPressed(pitch, 1);
            }

            @Override
            public void currentFirstKeyPosition(int position) {

            }
        });
    }

    private void imitatePianoKeyPressed(int pitch, int action) {
        // Builds a buffer shaped like device input, with offset 1 pointing at the 0x9F byte and
        // the pitch after it, so onReceiveMidiData treats it as a real key press. E.g. pitch 60,
        // action 0 gives {F0, 9F, 3C, 3B}.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) 0xF0;
        bytes[1] = (byte) 0x9F;
        bytes[2] = (byte) pitch;
        bytes[3] = (byte) (action == 0 ? 0x3B : 0x0);
        onReceiveMidiData(bytes, 1, 3, System.currentTimeMillis());
    }

    private void showConnectStateDialog() {
        // Built once and reused; width is 40% of the window, and closing it re-hides the system
        // bars.
        if (unConnectDialog == null) {
            DialogConnectStateBinding stateBinding = DialogConnectStateBinding.inflate(getLayoutInflater());
            unConnectDialog = DialogUtils.createDialogWithWidth(this, stateBinding.getRoot(), (int) (UIUtil.getWindowWidth(this) * 0.4));
            stateBinding.knowBtn.setOnClickListener((v) -> unConnectDialog.dismiss());
            unConnectDialog.setOnDismissListener((d) -> initBar());
        }
        unConnectDialog.show();
    }

    private void initSettings() {
        // Default values apply on first run: LEDs on, piano not silenced, app silenced.
        ledEnable = SPUtils.getInstance().getBoolean(SETTINGS_LED, true);
        pianoSilent = SPUtils.getInstance().getBoolean(SETTINGS_PIANO, false);
        appSilent = SPUtils.getInstance().getBoolean(SETTINGS_APP, true);
        // Applied immediately so the initial playback volume matches the current connection state.
        setAppSilent();
        boolean leftTrackEnable = SPUtils.getInstance().getBoolean(SETTINGS_TRACK_LEFT_ENABLE, true);
        boolean rightTrackEnable = SPUtils.getInstance().getBoolean(SETTINGS_TRACK_RIGHT_ENABLE, true);
        // The stored values are radio-button ids from the settings screen, mapped to colours
        // below.
        int leftTrackColor = SPUtils.getInstance().getInt(SETTINGS_TRACK_LEFT_COLOR, R.id.left_blue_rb);
        int rightTrackColor = SPUtils.getInstance().getInt(SETTINGS_TRACK_RIGHT_COLOR, R.id.right_red_rb);
        leftNoteColor = getLeftNoteColor(leftTrackEnable, leftTrackColor);
        rightNoteColor = getRightNoteColor(rightTrackEnable, rightTrackColor);
    }

    private int getLeftNoteColor(boolean enable, int rbId) {
        // A disabled track or the "disable" radio button falls back to colorTrackDisplay; an
        // unknown id falls to the default branch, blue for the left staff.
        int colorRes = R.color.colorTrackDisplay;
        if (enable) {
            switch (rbId) {
                case R.id.left_disable_rb:
                    break;
                case R.id.left_green_rb:
                    colorRes = R.color.colorTrackGreen;
                    break;
                case R.id.left_red_rb:
                    colorRes = R.color.colorTrackRed;
                    break;
                default:
                    colorRes = R.color.colorTrackBlue;
                    break;
            }
        }
        return ContextCompat.getColor(this, colorRes);
    }

    private int getRightNoteColor(boolean enable, int rbId) {
        // Same mapping as the left side, but the default for an unknown id is red.
        int colorRes = R.color.colorTrackDisplay;
        if (enable) {
            switch (rbId) {
                case R.id.right_blue_rb:
                    colorRes = R.color.colorTrackBlue;
                    break;
                case R.id.right_disable_rb:
                    break;
                case R.id.right_green_rb:
                    colorRes = R.color.colorTrackGreen;
                    break;
                default:
                    colorRes = R.color.colorTrackRed;
                    break;
            }
        }
        return ContextCompat.getColor(this, colorRes);
    }

    private void onPianoKeyPressed(int pitch, int state) {
        if (state == 0) {
            // Sound indices are 1-based from the lowest piano key, so pitch 21 plays index 1 and
            // 108 plays 88; key-up is ignored.
            SoundPlayUtils.play(pitch - 20);
        }
    }

    private void calculateScore() {
        // Snapshots are copied on the calling thread so later writes to the live lists do not race
        // with the worker loop.
        List<NoteRecord> pressedList = new ArrayList<>(pressedNoteRecords);
        List<NoteRecord> noteList = new ArrayList<>(playNoteRecords);
        ThreadManager.getInstance().execute(() -> {
            int hitNum = 0;
            // Each expected note counts at most once (break on first match), but one pressed
            // record may satisfy several expected notes of the same pitch.
            if (!pressedList.isEmpty()) {
                for (NoteRecord note : noteList) {
                    for (NoteRecord pressedRecord : pressedList) {
                        if (note.midiPitch == pressedRecord.midiPitch) {
                            if (note.inRange(pressedRecord.timestamp)) {
                                hitNum++;
                                break;
                            }
                        }
                    }
                }
            }
            // E.g. 8 hits, 10 expected, 16 pressed: matchPercent 800, score 80, fantasticRate 50,
            // giving "80", 10 and "50". With no expected notes, 0/0 is NaN and Math.round yields
            // 0; with no presses, ceil(NaN) cast to int also yields 0.
            float matchPercent = hitNum * 100.0f;
            float score = matchPercent / noteList.size();
            float fantasticRate = matchPercent / pressedList.size();
            int rightRate = Math.round(score);
            // 满分时上传成绩
            if (rightRate == 100) {
                requestReportScore();
            }
            // The dialog is shown on the UI thread; the log is saved from the worker after it.
            runOnUiThread(() -> showScoreDialog(String.valueOf(rightRate), noteList.size(), String.valueOf((int) Math.ceil(fantasticRate))));
            Gson gson = new Gson();
            saveScoreLog(gson.toJson(noteList), gson.toJson(pressedList));
        });
    }

    //fantasticRate-精准率  noteCount-应弹音符数
    private void showScoreDialog(String rightRate, int noteCount, String fantasticRate) {
        // Created lazily once; "play again" restarts through the countdown, "reselect" leaves the
        // activity.
        if (scoreDialog == null) {
            scoreDialog = new KalaScoreDialog(this);
            scoreDialog.setOnClickListener(new KalaScoreDialog.OnClickListener() {
                @Override
                public void onPlayAgain() {
                    play();
                }

                @Override
                public void onReSelect() {
                    onBackPressed();
                }
            });
            scoreDialog.setOnDismissListener((d) -> initBar());
        }
        scoreDialog.show(rightRate, noteCount, fantasticRate);
    }

    private void play() {
        // Plays a three-second countdown animation before the score restarts.
        binding.animView.setVisibility(View.VISIBLE);
        anim.start();
        // 倒计时音效
        handler.sendEmptyMessage(MESSAGE_WHAT_COUNT_IN);
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_COUNT_IN, 1000);
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT_COUNT_IN, 2000);
        // At 3000 ms the record lists are replaced, not cleared, so a scoring snapshot from the
        // previous run is unaffected; the score restarts and the progress maximum is reset to its
        // duration.
        handler.postDelayed(() -> {
            playNoteRecords = new ArrayList<>();
            pressedNoteRecords = new ArrayList<>();
            binding.surfaceView.rePlay();
            binding.animView.setVisibility(View.GONE);
            initProgress();
        }, 3000);
        // Runs immediately, before the countdown, turning every key light off.
        resetPianoLED();
    }

    private void initProgress() {
        // Duration is cast to int for the progress bar, which uses the same units as
        // getCurrentPosition.
        runOnUiThread(() -> binding.progressBar.setMax((int) binding.surfaceView.getDuration()));
    }

    private void showPauseDialog(boolean pause) {
        // Created once; onRestart goes through the full countdown, onContinue resumes from the
        // paused position.
        if (pauseDialog == null) {
            pauseDialog = new KalaPauseDialog(this);
            pauseDialog.setOnClickListener(new KalaPauseDialog.OnClickListener() {
                @Override
                public void onRestart() {
                    play();
                }

                @Override
                public void onContinue() {
                    binding.surfaceView.play_pause();
                }
            });
            // Releases the immersion bar state that was tied to this dialog when it closes.
            pauseDialog.setOnDismissListener((d) -> ImmersionBar.destroy(this, pauseDialog));
        }
        pauseDialog.show(pause);
    }

    @Override
    public void initBar() {
        // Called again after every dialog or popup closes because showing them can bring the
        // system bars back.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The poller ended in onStop, so a loaded score gets a new one.
        if (progressRunnable != null) {
            progressRunnable = new ProgressRunnable(this);
            ThreadManager.getInstance().execute(progressRunnable);
        }
        // Registering here pairs with the unregister in onStop, so MIDI and device events are only
        // handled while visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback always stops when the activity is hidden; clearing the flag ends the progress
        // polling loop.
        binding.surfaceView.pause();
        if (progressRunnable != null) {
            progressRunnable.isRunning = false;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveMidiMsg(MidiEvent event) {
        // The event is sticky, so it is removed here or it would be delivered again on the next
        // register.
        EventBus.getDefault().removeStickyEvent(event);
        onReceiveMidiData(event.msg, event.offset, event.count, event.timestamp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMidiDeviceStateEvent(MidiDeviceStateEvent event) {
        // Status 1 is success and 2 is failure; any other value is ignored.
        if (event.status == 1) {
            onConnectSuccess();
        } else if (event.status == 2) {
            onConnectFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMidiDeviceEvent(MidiDeviceEvent event) {
        if (event.state == 1) {
            onMidiDeviceAdd(event.device);
        } else if (event.state == 2) {
            onMidiDeviceRemoved(event.device);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player first, then drops queued handler work so no delayed message touches
        // released views.
        binding.surfaceView.release();
        handler.removeCallbacksAndMessages(null);
        ThreadManager.getInstance().cancel(progressRunnable);
        if (scoreDialog != null) {
            scoreDialog.dismiss();
            scoreDialog = null;
        }
        if (accoPopup != null) {
            accoPopup.dismiss();
            accoPopup = null;
        }
        if (speedPopup != null) {
            speedPopup.dismiss();
            speedPopup = null;
        }
    }

    @Override
    protected void onMusicDetail(MusicDetailEntity entity) {
        binding.nameText.setText(entity.getName());
        // An empty author falls back to the localized "unknown" text.
        binding.authorText.setText(TextUtils.isEmpty(entity.getAuthor()) ? getString(R.string.music_author_unknown) : entity.getAuthor());
        checkFile(musicDetailEntity.getMusic_file_url());
    }

    @Override
    protected void onFoundFile(String path) {
        // A missing file returns early, leaving the play and refresh buttons unchanged.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        binding.surfaceView.setMusicScore(file);
        binding.stateIv.setClickable(true);
        binding.refreshIv.setClickable(true);
        // Title and composer from the score file override the server values when present.
        Header header = binding.surfaceView.getHeader();
        if (header != null) {
            if (!TextUtils.isEmpty(header.work_title)) {
                binding.nameText.setText(header.work_title);
            }
            if (!TextUtils.isEmpty(header.composer)) {
                binding.authorText.setText(header.composer);
            }
        }
        // Polling starts only once a score is loaded.
        progressRunnable = new ProgressRunnable(this);
        ThreadManager.getInstance().execute(progressRunnable);
    }

    private void handleMessage(Message msg) {
        // what 1 shows or hides the judgement badge; arg1 0 shows, 1 hides.
        if (msg.what == 1) {
            // 判定状态的显示与隐藏
            if (msg.arg1 == 0) {
                binding.noteStateIv.setVisibility(View.VISIBLE);
            } else if (msg.arg1 == 1) {
                binding.noteStateIv.setVisibility(View.GONE);
            }
        } else if (msg.what == MESSAGE_WHAT_SPEED) {
            // Delayed tempo change from the speed popup, arg1 holding the new BPM.
            binding.surfaceView.updateTempoBPM(msg.arg1);
        } else if (msg.what == MESSAGE_WHAT_COUNT_IN) {
            SoundPlayUtils.play(98);
        } else {
            // 其余消息的 what 为音高，arg1 为按下/抬起，arg2 为声部
            if (msg.arg1 == 0) {
                if (accoMode == 1) {
                    if (msg.arg2 == 1) {
                        // In mode 1 staff 1 is the player's part: highlighted and lit with LED
                        // state 1. Staff 0 is the accompaniment and is played by the piano through
                        // a key command.
                        binding.keyboard.setKeyShouldPress(msg.what, true, leftNoteColor);
                        sendLEDCommand((byte) msg.what, RED_LED_LIGHT);
                    } else {
                        sendKeyCommand((byte) msg.what);
                    }
                } else if (accoMode == 2) {
                    if (msg.arg2 == 0) {
                        // Mode 2 mirrors mode 1: staff 0 is highlighted with LED state 17, staff 1
                        // is played by the piano.
                        binding.keyboard.setKeyShouldPress(msg.what, true, rightNoteColor);
                        sendLEDCommand((byte) msg.what, BLUE_LED_LIGHT);
                    } else {
                        sendKeyCommand((byte) msg.what);
                    }
                } else if (accoMode == 0) {
                    // In mode 0 every note is highlighted, lit and also sent as a key command.
                    binding.keyboard.setKeyShouldPress(msg.what, true, msg.arg2 == 0 ? rightNoteColor : leftNoteColor);
                    sendLEDCommand((byte) msg.what, msg.arg2 == 0 ? BLUE_LED_LIGHT : RED_LED_LIGHT);
                    sendKeyCommand((byte) msg.what);
                }
            } else if (msg.arg1 == 1) {
                // Release is mode-independent: highlight off and the LED state paired with the
                // press (16 for staff 0, 0 for staff 1).
                binding.keyboard.setKeyShouldPress(msg.what, false, msg.arg2 == 0 ? rightNoteColor : leftNoteColor);
                sendLEDCommand((byte) msg.what, msg.arg2 == 0 ? BLUE_LED_CLOSE : RED_LED_CLOSE);
            }
        }
    }

    private void setConnectState(boolean connect) {
        if (connect) {
            binding.connectStateText.setSelected(true);
            binding.connectStateText.setText(R.string.practice_connect_state_success);
        } else {
            binding.connectStateText.setSelected(false);
            binding.connectStateText.setText(R.string.practice_connect_state_fail);
        }
    }

    @Override
    protected void onReceiveMidiData(byte[] data, int offset, int count, long timestamp) {
        // Only messages whose status byte at offset is 0x9F are recorded; the pitch is the byte
        // after it.
        if (data.length > offset + 1 && data[offset] == (byte) 0x9F) {
            // The device timestamp is replaced by wall-clock milliseconds, the same clock used by
            // imitatePianoKeyPressed, so every record passed to setSliderPressed and inRange is on
            // one clock.
            timestamp = System.currentTimeMillis();
            pressedNoteRecords.add(new NoteRecord(data[offset + 1], 0, timestamp));
            // A true result means a currently expected slider was hit, which shows the perfect
            // badge.
            if (binding.surfaceView.setSliderPressed(data[offset + 1], timestamp)) {
                runOnUiThread(() -> showState(1));
            }
        }
    }

    @Override
    protected void onConnectSuccess() {
        runOnUiThread(() -> {
            ToastUtils.showShort("MidiDevice connect success");
            setConnectState(true);
            setAppSilent();
        });
    }

    private void setAppSilent() {
        // Muting only applies while a device is connected, so without a piano the app always plays
        // at 0.6.
        if (appSilent && midiHelper.isConnected()) {
            binding.surfaceView.setPartVolume(0.0f);
        } else {
            binding.surfaceView.setPartVolume(0.6f);
        }
    }

    @Override
    protected void onConnectFail() {
        runOnUiThread(() -> {
            ToastUtils.showShort("MidiDevice connect fail");
            setConnectState(false);
        });
    }

    private void onMidiDeviceAdd(MidiDeviceInfo deviceInfo) {

    }

    private void onMidiDeviceRemoved(MidiDeviceInfo deviceInfo) {
        // Same UI change as setConnectState(false), plus restoring playback volume since no device
        // remains.
        binding.connectStateText.setSelected(false);
        binding.connectStateText.setText(R.string.practice_connect_state_fail);
        setAppSilent();
    }

    private void showState(int state) {
        // 0 shows the miss image, anything else shows perfect.
        if (state == 0) {
            binding.noteStateIv.setImageResource(R.mipmap.ic_carla_miss);
        } else {
            binding.noteStateIv.setImageResource(R.mipmap.ic_carla_perfect);
        }
        // Cancelling the pending hide lets rapid judgements keep the badge visible; it hides 300
        // ms after the last one.
        handler.removeMessages(1);
        handler.sendMessage(createMessage(1, 0, 0));
        handler.sendMessageDelayed(createMessage(1, 1, 0), 300);
    }

    private void showAccoPopup(View view) {
        if (accoPopup == null) {
            accoPopup = new AccoPopup(this);
            // Stores the chosen mode, which startNote and handleMessage read for every later note,
            // and passes the matching flags to the surface view.
            accoPopup.setOnWaySelectedListener((way) -> {
                this.accoMode = way;
                switch (way) {
                    case 1:
                        binding.surfaceView.setAccoMode(true, false, true);
                        break;
                    case 2:
                        binding.surfaceView.setAccoMode(true, true, false);
                        break;
                    default:
                        binding.surfaceView.setAccoMode(false, true, true);
                }
            });
            accoPopup.setOnDismissListener(this::initBar);
        }
        // The button toggles the popup and its own selected state.
        if (accoPopup.isShowing()) {
            accoPopup.dismiss();
            view.setSelected(false);
        } else {
            accoPopup.show(view, this.accoMode);
            view.setSelected(true);
        }

    }

    private void showSpeedPopup(View view) {
        if (speedPopup == null) {
            speedPopup = new StaffSpeedPopup(this);
            speedPopup.setOnClickListener((speed) -> {
                Message message = Message.obtain();
                message.what = MESSAGE_WHAT_SPEED;
                message.arg1 = speed;
                // Debounces tempo changes: each selection cancels the pending one, so only the
                // last choice within a second is applied.
                handler.removeMessages(MESSAGE_WHAT_SPEED);
                handler.sendMessageDelayed(message, 1000);
            });
            speedPopup.setOnDismissListener(() -> {
                initBar();
                view.setSelected(false);
            });
        }
        if (speedPopup.isShowing()) {
            speedPopup.dismiss();
            view.setSelected(false);
        } else {
            view.setSelected(true);
            // Opens with the current tempo so the popup can show it.
            speedPopup.showKala(view, binding.surfaceView.getTempoBPM());
        }
    }

    private void onProgressChanged() {
        runOnUiThread(() -> {
            // Progress moves only while playing, so pause or finish leaves the bar where it is.
            if (binding.surfaceView.getState() == Player.State.Started) {
                int currentPosition = binding.surfaceView.getCurrentPosition();
                binding.progressBar.setProgress(currentPosition);
            }
        });
    }

    private void sendKeyCommand(byte pitch) {
        // With the piano silenced and connected, accompaniment notes are not sent to the device.
        if (pianoSilent && midiHelper.isConnected()) {
            return;
        }
        byte[] bytes = new byte[3];
        // A three-byte MIDI note-on on status 0x9F carrying the pitch and a fixed velocity.
        bytes[0] = (byte) 0x9F;
        bytes[1] = pitch;
        bytes[2] = (byte) 0x3B;
        midiHelper.send(bytes);
    }

    // 通过 SysEx 指令控制琴键灯光
    private void sendLEDCommand(byte pitch, int state) {
        if (!ledEnable) {
            return;
        }
        // Frame of eight bytes: SysEx start, four fixed bytes, pitch, light state, SysEx end.
        byte[] bytes = new byte[8];
        bytes[0] = (byte) 0xF0;
        bytes[1] = 0x4D;
        bytes[2] = 0x4C;
        bytes[3] = 0x4C;
        bytes[4] = 0x45;
        bytes[5] = pitch;
        bytes[6] = (byte) state;
        bytes[7] = (byte) 0xF7;
        midiHelper.send(bytes);
    }

    private void resetPianoLED() {
        // Sends both off states (0 and 16) to all 88 keys, 176 messages, so lights from either
        // staff are cleared.
        for (int i = 21; i <= 108; i++) {
            sendLEDCommand((byte) i, RED_LED_CLOSE);
            sendLEDCommand((byte) i, BLUE_LED_CLOSE);
        }
    }

    private void dismissOtherDialog() {
        // Closes whichever of the three overlays is open; the score dialog is left untouched.
        if (pauseDialog != null && pauseDialog.isShowing()) pauseDialog.dismiss();
        if (speedPopup != null && speedPopup.isShowing()) speedPopup.dismiss();
        if (accoPopup != null && accoPopup.isShowing()) accoPopup.dismiss();
    }

    private static final class ProgressRunnable implements Runnable {

        /**
         * Weak reference so a runnable that has not started yet does not hold the activity.
         */
        private WeakReference<KalaPracticeActivity> weakReference;
        /**
         * Cleared from onStop on the main thread and read in the worker loop.
         */
        private boolean isRunning = true;

        public ProgressRunnable(KalaPracticeActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            KalaPracticeActivity activity = weakReference.get();
            // If the activity is already gone, the runnable returns without polling.
            if (activity == null) return;
            while (isRunning) {
                try {
                    activity.onProgressChanged();
                    // The bar refreshes about five times a second.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static final class WeakHandler extends Handler {

        private WeakReference<KalaPracticeActivity> weakReference;

        public WeakHandler(KalaPracticeActivity activity, Looper looper) {
            super(looper);
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            KalaPracticeActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            activity.handleMessage(msg);
        }
    }
}
