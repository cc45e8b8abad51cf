/*
 * Base screen for practice modes. It reads the score id and mode from the intent, keeps the screen
 * on, and reports the play. It then loads the score detail and hands it to the subclass. checkFile
 * makes sure storage permission is granted, uses the cached score file or downloads it, and passes
 * the path to onFoundFile; a download is also recorded in the local database on a worker thread.
 * Because the permission callback reads musicDetailEntity again, checkFile must only be reached
 * after the detail has loaded. MIDI connection results come in through a weakly held listener and
 * reach the subclass hooks.
 */
package com.hello.music.ui.practice.activity;

import android.Manifest;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiOutputPort;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hello.music.R;
import com.hello.music.app.MainApplication;
import com.hello.music.data.source.local.room.DataBase;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.entity.MusicDetailEntity;
import com.hello.music.ui.main.entity.MusicItemEntity;
import com.hello.music.utils.ActivityManagerUtils;
import com.hello.music.utils.DownloadUtil;
import com.hello.music.utils.FileUtil;
import com.hello.music.utils.GsonUtils;
import com.hello.music.utils.ThreadManager;
import com.mobileer.miditools.midi.MidiHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import uk.co.braredor.sscore.playdata.Note;

/**
 * A subclass must implement onMusicDetail, onFoundFile, onReceiveMidiData, onConnectSuccess and
 * onConnectFail.
 */
public abstract class PracticeActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> implements EasyPermissions.PermissionCallbacks {
    protected static final String PARAM_MUSIC_ID = "musicId";//谱子id
    protected static final String PARAM_TYPE = "type";

    /**
     * This is 0 when the intent has no id, and every request method treats 0 as "no score" and
     * skips.
     */
    protected Integer musicId;//谱子id
    protected MusicDetailEntity musicDetailEntity;
    /**
     * When the intent has no type extra, this defaults to 1.
     */
    protected int type;

    protected final String SETTINGS_LED = "ledEnable";//是否开启灯光
    protected final String SETTINGS_PIANO = "pianoSilent";//是否开启钢琴发声
    protected final String SETTINGS_APP = "appSilent";//是否开启App声音
    protected final String SETTINGS_TRACK_LEFT_ENABLE = "trackLeftEnable";//左手音轨是否开启
    protected final String SETTINGS_TRACK_RIGHT_ENABLE = "trackRightEnable";//右手音轨是否开启
    protected final String SETTINGS_TRACK_LEFT_COLOR = "trackLeftColor";//左手灯光颜色
    protected final String SETTINGS_TRACK_RIGHT_COLOR = "trackRightColor";//右手灯光颜色

    /**
     * The request code lets onPermissionsGranted tell that the grant came from checkFile and
     * resume it.
     */
    protected final int REQUEST_CODE_LOAD_FILE = 1;

    /**
     * These "what" codes sit above 127, the largest MIDI pitch, so they never clash with the
     * pitch-keyed messages from createMessage(Note, int).
     */
    protected final static int MESSAGE_WHAT_SPEED = 1000;//播放速度
    protected final static int MESSAGE_WHAT_COUNT_IN = 1001;//节拍器
    protected final static int MESSAGE_WHAT_TRANSPOSE = 1002;//移调
    protected final static int MESSAGE_WHAT_NOTE_RESULT = 1003;//演奏结果

    /**
     * 0 and 16 are the color values MidiService sends when it resets every key.
     */
    protected final static int RED_LED_CLOSE = 0;//红灯常灭
    protected final static int RED_LED_LIGHT = 1;//红灯常亮
    protected final static int BLUE_LED_CLOSE = 16;//蓝灯常灭
    protected final static int BLUE_LED_LIGHT = 17;//蓝灯常亮

    private final String[] readWritePer = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};//读写文件权限

    /**
     * Built during field initialisation; it holds the activity only weakly, so a MIDI helper that
     * keeps this listener does not keep a finished screen alive.
     */
    protected final MidiStateListener midiStatusListener = new MidiStateListener(this);

    @Override
    public void initParam() {
        super.initParam();
        musicId = getIntent().getIntExtra(PARAM_MUSIC_ID, 0);
        type = getIntent().getIntExtra(PARAM_TYPE, 1);
        Window window = getWindow();
        // Keeps the display on for the whole practice session.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData() {
        super.initData();
        requestReportPlay();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same Runnable instance that saveDownloadRecord submits, so ThreadManager can
        // match the pending task.
        ThreadManager.getInstance().cancel(saveDownloadRecord);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CODE_LOAD_FILE) {
            // Repeats the checkFile call that stopped to ask for permission; this needs
            // musicDetailEntity to have been loaded first.
            checkFile(musicDetailEntity.getMusic_file_url());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * 上报练习记录
     */
    protected void requestReportScore() {
        // Nothing is sent until a score detail with an id has loaded.
        if (musicDetailEntity == null || musicDetailEntity.getId() == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(musicDetailEntity.getId()));
        // Both the success and error responses are ignored, so the report is best effort.
        NetworkManager.INSTANCE.post("http://admin.example//api/client/music/music/practice", param, new OnRequestCallBack() {
            @Override
            public void onOk(String body) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * 请求曲谱详情
     */
    protected void requestMusicDetail(Integer musicId) {
        if (musicId == null || musicId == 0)
            return;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(musicId));
        NetworkManager.INSTANCE.get("http://admin.example//api/client/music/music/detail", map, new OnRequestCallBack() {
            @Override
            public void onOk(String body) {
                // The parsed result replaces the field even when it is null, so a failed parse
                // clears any earlier detail and onMusicDetail is not called.
                musicDetailEntity = GsonUtils.jsonToBean(body, MusicDetailEntity.class);
                if (musicDetailEntity == null) {
                    return;
                }
                onMusicDetail(musicDetailEntity);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    protected abstract void onMusicDetail(MusicDetailEntity entity);


    /**
     * 统计演奏曲目
     */
    private void requestReportPlay() {
        if (musicId == null || musicId == 0)
            return;
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(musicId));
        NetworkManager.INSTANCE.post("http://admin.example/api/client/music/music/play", param, new OnRequestCallBack() {
            @Override
            public void onOk(String body) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * 最终获得了文件路径filePath
     */
    protected abstract void onFoundFile(String filePath);

    /**
     * 下载曲谱文件
     */
    protected void requestDownloadFile(String url, final String name) {
        // The file is saved in the app cache directory under the given name, which is where
        // checkFile looks for it next time.
        DownloadUtil.get().download(url, FileUtil.getCacheDir(this), name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                // UI work runs only while this activity is still running, but the download record
                // below is saved either way.
                if (ActivityManagerUtils.isRunning(PracticeActivity.this)) {
                    // Posts to the main thread so that onFoundFile and the toast run there,
                    // whatever thread the download callback uses.
                    runOnUiThread(() -> {
                        //下载成功后，就可以去加载钢琴结谱了
                        onFoundFile(file.getAbsolutePath());
                        ToastUtils.showShort(getString(R.string.download_music_score_success));
                    });
                }
                saveDownloadRecord();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (ActivityManagerUtils.isRunning(PracticeActivity.this)) {
                    runOnUiThread(() -> {
                        ToastUtils.showShort(getString(R.string.download_music_score_fail));
                    });
                }
            }
        });
    }

    /**
     * Reads musicDetailEntity when it runs, not when it is queued, and inserts a MusicItemEntity
     * built from it into the Room database.
     */
    private final Runnable saveDownloadRecord = new Runnable() {
        @Override
        public void run() {
            if (musicDetailEntity != null && musicDetailEntity.getId() != null) {
                MusicItemEntity musicItemEntity = new MusicItemEntity(musicDetailEntity);
                DataBase.getInstance(MainApplication.getInstance()).getMusicDao().addMusicItemEntity(musicItemEntity);
            }
        }
    };

    void saveDownloadRecord() {
        // The same check is made here and inside run(): here to avoid queuing useless work, there
        // because the field may change before the task runs.
        if (musicDetailEntity != null && musicDetailEntity.getId() != null) {
            ThreadManager.getInstance().execute(saveDownloadRecord);
        }
    }

    //检测文件是否已经下载，若未下载则去下载
    protected void checkFile(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(R.string.music_file_not_found);
            return;
        }
        // A false result means a permission dialog has been shown; the flow carries on later
        // through onPermissionsGranted with REQUEST_CODE_LOAD_FILE.
        if (!checkReadWritePermission(REQUEST_CODE_LOAD_FILE))
            return;
        try {
            // The cache name is the text after the last slash, so ".../scores/a.xml" gives
            // "a.xml"; a url with no slash is used whole, since lastIndexOf returns -1.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            if (FileUtil.checkFile(this, fileName)) {
                String path = FileUtil.getFilePath(this, fileName);
                onFoundFile(path);
            } else {
                requestDownloadFile(url, fileName);
            }
        } catch (Exception e) {
            // Any failure while looking up or starting the download is only printed, and
            // onFoundFile is not called.
            e.printStackTrace();
        }
    }

    protected boolean checkReadWritePermission(int requestCode) {
        // Both read and write permission must already be held; otherwise the request runs
        // asynchronously and the caller must wait for the callback.
        if (!EasyPermissions.hasPermissions(this, readWritePer)) {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, requestCode, readWritePer)
                    .setRationale(R.string.rationale_read_and_write)
                    .setPositiveButtonText(R.string.rationale_ask_ok)
                    .setNegativeButtonText(R.string.rationale_ask_cancel)
                    .build());
            return false;
        } else {
            return true;
        }
    }

    //回调midi返回的数据，由子类处理
    protected abstract void onReceiveMidiData(byte[] data, int start, int count, long timestamp);


    private static final class MidiStateListener implements MidiHelper.IMidiStatusListener {
        private WeakReference<PracticeActivity> weakReference;

        public MidiStateListener(PracticeActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onConnectSuccess(MidiInputPort inputPort, MidiOutputPort outputPort) {
            // The reference is null once the activity has been collected, and then the status
            // event is dropped.
            PracticeActivity activity = weakReference.get();
            if (activity != null) {
                activity.onConnectSuccess();
            }
        }

        @Override
        public void onConnectFail() {
            PracticeActivity activity = weakReference.get();
            if (activity != null) {
                activity.onConnectFail();
            }
        }

        @Override
        public void onSend(byte[] buffer, int offset, int count, long timestamp) {

        }
    }

    protected abstract void onConnectSuccess();

    protected abstract void onConnectFail();


    /**
     * Builds a readable dump with one line per byte, giving its index and signed value; for
     * example, offset 0 and count 3 print indices 0, 1 and 2.
     */
    protected String midiData2Str(byte[] buffer, int offset, int count, long timestamp) {
        StringBuilder sb = new StringBuilder();
        sb.append("timestamp ").append(timestamp).append("\n")
                .append("offset ").append(offset).append("\n");
        for (int i = offset; i < offset + count; i++) {
            sb.append(i).append(" value is ").append(buffer[i]).append("\n");
        }
        return sb.toString();
    }


    protected boolean saveScoreLog(String playData, String pressData) {
        // A millisecond timestamp in the name keeps each log in its own file inside the app's
        // external cache directory.
        final String filePath = getExternalCacheDir().getAbsolutePath() + File.separator + "score_record_" + System.currentTimeMillis() + ".txt";
        FileOutputStream fio = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("play note info:").append(playData).append("\n");
            sb.append("press note info:").append(pressData).append("\n");
            fio = new FileOutputStream(filePath);
            // Writes the text encoded as UTF-8.
            fio.write(sb.toString().getBytes("UTF-8"));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Flush and close each have their own try, so a failed flush still lets close run.
            if (fio != null) {
                try {
                    fio.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fio.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    protected boolean savePlayNote(String data) {
        // Follows the same write, flush and close pattern as saveScoreLog, with a play_note_
        // prefix.
        final String filePath = getExternalCacheDir().getAbsolutePath() + File.separator + "play_note_" + System.currentTimeMillis() + ".txt";
        FileOutputStream fio = null;
        try {
            fio = new FileOutputStream(filePath);
            fio.write(data.getBytes("UTF-8"));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fio != null) {
                try {
                    fio.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fio.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    //用于midi数据派发
    protected Message createMessage(int what, int arg1, int arg2) {
        // Message.obtain reuses a pooled Message instead of allocating a new one for each MIDI
        // event.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return msg;
    }

    protected Message createMessage(Note note, int arg1) {
        Message msg = Message.obtain();
        // The pitch becomes the "what" code and the staff index goes in arg2; for example, pitch
        // 60 on staff 1 gives what 60 and arg2 1, and the receiver can read the Note back from
        // obj.
        msg.what = note.midiPitch;
        msg.arg1 = arg1;
        msg.arg2 = note.staffindex;
        msg.obj = note;
        return msg;
    }
}
