/*
 * Shows one piece of music, fetched by the id passed in the launching intent, and lets the user
 * like it, comment on it, share it, download its file, open rankings and collections, and start
 * practice screens. initMusicDetailData fills the views from the detail response and then loads
 * comments and collections, which need the parsed entity. It runs again on every onResume and
 * after each like. Every action that needs an account first sends the user to LoginActivity. Paid
 * practice is gated by checkPermission and the VIP dialog. Downloads go through a permission
 * check, a local-file check, DownloadUtil, and then a database record written on a ThreadManager
 * thread.
 */
package com.hello.music.ui.main.activity;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hello.music.R;
import com.hello.music.app.MainApplication;
import com.hello.music.app.UserHelper;
import com.hello.music.data.source.local.room.DataBase;
import com.hello.music.databinding.ActivityMusicDetailLayoutBinding;
import com.hello.music.databinding.DialogIntrodutionBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.login.LoginActivity;
import com.hello.music.ui.main.ShareDialog;
import com.hello.music.ui.main.adapter.CollectionAdapter;
import com.hello.music.ui.main.entity.CollectionItemEntity;
import com.hello.music.ui.main.entity.CommentEntity;
import com.hello.music.ui.main.entity.MusicDetailEntity;
import com.hello.music.ui.main.entity.MusicItemEntity;
import com.hello.music.ui.practice.activity.KalaPracticeActivity;
import com.hello.music.ui.practice.activity.StaffPracticeActivity;
import com.hello.music.ui.practice.dialog.VipDialog;
import com.hello.music.utils.DialogUtils;
import com.hello.music.utils.DownloadUtil;
import com.hello.music.utils.FileUtil;
import com.hello.music.utils.GlideHelper;
import com.hello.music.utils.GsonUtils;
import com.hello.music.utils.InputMethodUtils;
import com.hello.music.utils.LogUtil;
import com.hello.music.utils.ThreadManager;
import com.hello.music.utils.UIUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MusicDetailActivity extends BaseActivity<ActivityMusicDetailLayoutBinding, BaseViewModel> {

    /**
     * Holds the horizontal collection list. Its data is replaced by initCollection whenever a
     * detail response arrives.
     */
    CollectionAdapter collectionAdapter;
    /**
     * Last parsed detail response. It stays null until the first successful request, which is why
     * most click handlers return early on null.
     */
    MusicDetailEntity musicDetailEntity;
    /**
     * Music id from the intent extra "id", defaulting to 0. It is sent with the detail and like
     * requests.
     */
    private int id ;
    /**
     * Created on first use in showVipDialog and reused afterwards.
     */
    private VipDialog vipDialog;

    protected final int REQUEST_CODE_LOAD_FILE = 1;
    /**
     * Storage permissions that checkReadWritePermission asks for before a download.
     */
    private final String[] readWritePer = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initData() {
        super.initData();
        // Read here, before initMusicDetailData further down, because that request sends this id.
        id = getIntent().getIntExtra("id",0);
        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The header changes when one scroll event crosses 350, an event on 350
                    // counting as below it. For example, 300 to 400 turns the header white and
                    // shows the title, and 400 to 300 turns it back to transparent.
                    if (scrollY>350 && oldScrollY<=350){
                        binding.headerLayout.setBackgroundColor(getColor(R.color.white));
                        binding.titleTv.setText(getString(R.string.collection_string_2));
                        binding.ivBack.setImageDrawable(UIUtil.getTintDrawable(getApplicationContext(),R.mipmap.ic_nav_back_white,R.color.textColor));
                        binding.share.setImageDrawable(UIUtil.getTintDrawable(getApplicationContext(),R.mipmap.ic_nav_share,R.color.textColor));
                    }
                    if (scrollY<=350 && oldScrollY>350){
                        binding.headerLayout.setBackgroundColor(getColor(R.color.transparent));
                        binding.titleTv.setText("");
                        binding.ivBack.setImageDrawable(getDrawable(R.mipmap.ic_nav_back_white));
                        binding.share.setImageDrawable(getDrawable(R.mipmap.ic_nav_share));
                    }
            }
        });

        // ENTER can arrive as both a down and an up event. The first one posts the comment and
        // clears the field, so the second finds empty text and comment() returns early. Returning
        // false lets the event go on to the view's default handling.
        binding.inputEditView.setOnKeyListener((v, keyCode, event) -> {
           if (keyCode == KeyEvent.KEYCODE_ENTER) {
               comment();
                binding.inputEditView.setText("");
           }
            return false;
        });
        binding.inputEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the comment box while logged out opens the login screen (type 1)
                // instead of letting the user type.
                if (hasFocus){
                    if (!UserHelper.isLogin()){
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",1);
                        startActivity(LoginActivity.class, bundle);
                        return;
                    }
                }
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.localRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        binding.rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpRank();
            }
        });
        binding.allRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        binding.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share needs the loaded detail for name, description and cover image, so it does
                // nothing before the first response.
                if (musicDetailEntity == null) return;
                ShareDialog shareDialog = new ShareDialog(MusicDetailActivity.this,R.style.dialog_center);
                shareDialog.share(musicDetailEntity.getName(),musicDetailEntity.getDescribe(),musicDetailEntity.getCover_path_url(),"https://app.example/h5/");
            }
        });
        collectionAdapter = new CollectionAdapter(R.layout.item_collection_layout);
        // Registers the item root as a clickable child view for the adapter.
        collectionAdapter.addChildClickViewIds(R.id.root);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Collections scroll sideways inside the vertical scroll view.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.collectionRly.setLayoutManager(layoutManager);
        binding.collectionRly.setAdapter(collectionAdapter);
        collectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            CollectionDetailActivity.startActivity(MusicDetailActivity.this, collectionAdapter.getData().get(position).getId());
        });
        collectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CollectionDetailActivity.startActivity(MusicDetailActivity.this, collectionAdapter.getData().get(position).getId());
            }
        });
        // Called after the adapter is attached, because the response handler ends by loading
        // collections into collectionAdapter.
        initMusicDetailData();
        binding.kalaCardView.setOnClickListener(v -> {
            // Login comes first, then a loaded entity with an id, then the free/VIP check. Paid
            // music without VIP shows the VIP dialog instead of starting practice.
            if (!UserHelper.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(LoginActivity.class, bundle);
                return;
            }
            if (musicDetailEntity == null || musicDetailEntity.getId() == null) return;
            if (checkPermission()) {
                KalaPracticeActivity.startActivity(MusicDetailActivity.this, musicDetailEntity.getId());
            } else {
                showVipDialog();
            }
        });
        binding.introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicDetailEntity == null) return;
                // The full description goes into a separate dialog, built from a fresh binding on
                // each tap.
                DialogIntrodutionBinding dialogBinding = DialogIntrodutionBinding.inflate(getLayoutInflater());
                dialogBinding.introduction.setText(musicDetailEntity.getDescribe());
                DialogUtils.createDialog(MusicDetailActivity.this, dialogBinding.getRoot()).show();
            }
        });
        binding.scorePracticeView.setOnClickListener(view -> {
            // Same gate as the karaoke card: login, loaded entity with id, then the free/VIP
            // check.
            if (!UserHelper.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(LoginActivity.class, bundle);
                return;
            }
            if (musicDetailEntity == null || musicDetailEntity.getId() == null) return;
            if (checkPermission()) {
                // instrument 1 and anything unknown use type 1, instrument 2 uses type 2
                int type = 1;
                if (!Integer.valueOf(1).equals(musicDetailEntity.getMusical_instrument())
                        && Integer.valueOf(2).equals(musicDetailEntity.getMusical_instrument())) {
                    type = 2;
                }
                // With instrument 2 the type is 2. With instrument 1, null or any other value the
                // type stays 1.
                StaffPracticeActivity.startActivity(this, musicDetailEntity.getId(), type);
            } else {
                showVipDialog();
            }
        });

        binding.downloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserHelper.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    startActivity(LoginActivity.class, bundle);
                    return;
                }
                // Downloads the music file URL from the detail. Clicks before the detail loads are
                // ignored.
                if (musicDetailEntity != null) {
                    checkFile(musicDetailEntity.getMusic_file_url());
                }
            }
        });
    }

    private void jumpRank() {
        // The rank screen needs an id. A null id would fail when unboxed by putInt, hence the
        // guard.
        if (musicDetailEntity == null || musicDetailEntity.getId() == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("music_id",musicDetailEntity.getId());
        bundle.putString("music_name",musicDetailEntity.getName());
        startActivity(RankActivity.class,bundle);
    }

    @Override
    public void initBar() {
        super.initBar();
        // Transparent status bar with dark icons, not fitting system windows, so the cover image
        // and header draw under the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_music_detail_layout;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    private void initMusicDetailData(){
        HashMap<String,String> map = new HashMap<>();
        map.put("id",String.valueOf(id));
        // Async GET. Results arrive in the callback, and an error leaves the previous views and
        // entity as they were.
        NetworkManager.INSTANCE.get("https://app.example//api/client/music/music/detail",map,new OnRequestCallBack(){
            @Override
            public void onOk(String data) {
                // A screen left before the answer shows nothing; loading its images would throw.
                if (isDestroyed()) return;
                // Replaces the shared entity on every response, so later clicks read the newest
                // like state and counts.
                musicDetailEntity = GsonUtils.jsonToBean(data, MusicDetailEntity.class);
                if (musicDetailEntity == null) return;
                // Instrument 2 has no karaoke practice, so its card is hidden.
                if (musicDetailEntity.getMusical_instrument() == 2) {
                    binding.kalaCardView.setVisibility(View.GONE);
                }
                GlideHelper.INSTANCE.loadImage(binding.topBg, musicDetailEntity.getCover_path_url());

                if (musicDetailEntity.getUser_info() != null) {
                    // An empty avatar URL hides the avatar, as does missing user info below.
                    if (musicDetailEntity.getUser_info().getHead_portrait_url().isEmpty()){
                        binding.avatar.setVisibility(View.INVISIBLE);
                    }
                    GlideHelper.INSTANCE.loadCircleImage(binding.avatar, musicDetailEntity.getUser_info().getHead_portrait_url());
                    binding.name.setText(musicDetailEntity.getUser_info().getNick_name());
                } else {
                    binding.avatar.setVisibility(View.INVISIBLE);
                }
                GlideHelper.INSTANCE.loadRoundImage(binding.cover, musicDetailEntity.getCover_path_url(), 12);
                binding.compose.setText(getString(R.string.music_string_6, musicDetailEntity.getAuthor()));

                binding.introduction.setText(musicDetailEntity.getDescribe());
                binding.likeNumTv.setText(String.valueOf(musicDetailEntity.getLike_num()));
                binding.commentNumTv.setText(String.valueOf(musicDetailEntity.getComment_num()));
                binding.playNumTv.setText(String.valueOf(musicDetailEntity.getHit_num()));
                binding.musicName.setText(musicDetailEntity.getName());

                // The local-rank label prefers the user's city, then province, then country. For
                // example, an empty city with province "A" shows "A".
                if (UserHelper.isLogin()) {
                    if (!UserHelper.getUser().getCity_name().isEmpty()){
                        binding.localRank.setCenterString(UserHelper.getUser().getCity_name());
                    } else if (!UserHelper.getUser().getProvince_name().isEmpty()){
                        binding.localRank.setCenterString(UserHelper.getUser().getProvince_name());
                    }else{
                        binding.localRank.setCenterString(UserHelper.getUser().getCountry_name());
                    }
                }

                if (musicDetailEntity.getRankingInfo()!= null) {
                    GlideHelper.INSTANCE.loadCircleImage(binding.userAvatar, musicDetailEntity.getRankingInfo().getHead_portrait_url());
                    binding.userName.setText(musicDetailEntity.getRankingInfo().getNick_name());
                    // Rank numbers are drawn as text above the local and overall rank labels.
                    binding.localRank.setCenterTopString(musicDetailEntity.getRankingInfo().getCity_num() + "");
                    binding.allRank.setCenterTopString(musicDetailEntity.getRankingInfo().getCountry_num() + "");
                }

                // is_like 0 means not liked. Any other value shows the selected icons.
                if (musicDetailEntity.getIs_like() == 0) {
                    binding.like.setBackground(ContextCompat.getDrawable(MusicDetailActivity.this, R.mipmap.ic_detail_like_nor));
                    binding.likeNumTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            ContextCompat.getDrawable(MusicDetailActivity.this,R.mipmap.ic_num_like_nor),
                            null,
                            null);
                } else {
                    binding.like.setBackground(ContextCompat.getDrawable(MusicDetailActivity.this, R.mipmap.ic_detail_like_sel));
                    binding.likeNumTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            ContextCompat.getDrawable(MusicDetailActivity.this,R.mipmap.ic_num_like_sel_big),
                            null,
                            null);
                }
                // Comments and collections are loaded only after the entity is set, because both
                // requests read its id.
                initComment();
                initCollection();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        // Set again on every detail request, each time replacing the previous listener. The
        // handler reads musicDetailEntity at click time.
        binding.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserHelper.isLogin()){
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    startActivity(LoginActivity.class,bundle);
                    return;
                }
                if (musicDetailEntity == null) return;
                HashMap<String,String> map = new HashMap<>();
                map.put("id",""+id);
                // Status 1 is sent when not yet liked and 2 when already liked, so each tap
                // toggles. On success the whole detail is fetched again to redraw icons and the
                // count.
                if (musicDetailEntity.getIs_like() == 0){
                    map.put("status","1");
                }else {
                    map.put("status","2");
                }
                NetworkManager.INSTANCE.post("https://app.example//api/client/music/music/like", map, new OnRequestCallBack() {
                    @Override
                    public void onOk(String data) {
                        initMusicDetailData();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after the first request from
        // initData. The detail, and through it the comments and collections, are fetched again,
        // for example after the user comes back from login or practice.
        initMusicDetailData();
    }

    private void comment(){
        if (musicDetailEntity == null) return;
        // Blocks empty posts, including the second ENTER event after the field was cleared.
        if (TextUtils.isEmpty(binding.inputEditView.getText().toString())) return;
        HashMap<String,String> map = new HashMap<>();
        map.put("music_id",String.valueOf(musicDetailEntity.getId()));
        map.put("content",binding.inputEditView.getText().toString());
        NetworkManager.INSTANCE.post("https://app.example//api/client/music/music_comment/publish",map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // The count is raised locally from the displayed number, for example "12" becomes
                // "13", instead of refetching the detail. The comment list itself is reloaded.
                int total = Integer.valueOf(binding.commentNumTv.getText().toString());
                binding.commentNumTv.setText(String.valueOf(total+1));
                InputMethodUtils.hideSoftInput(binding.commentNumTv);
                initComment();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void initComment(){
        HashMap<String,String> map = new HashMap<>();
        // Called only from detail and comment success paths, after musicDetailEntity has been set.
        map.put("music_id",String.valueOf(musicDetailEntity.getId()));
        NetworkManager.INSTANCE.get("https://app.example//api/client/music/music_comment/list",map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // As for the detail: the avatars of a left screen's comments are not loaded.
                if (isDestroyed()) return;
                CommentEntity entity = GsonUtils.jsonToBean(data,CommentEntity.class);
                initCommentView(entity);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void initCommentView(CommentEntity entity){
        // Clears old rows first, so reloads after posting do not duplicate comments.
        binding.commentLly.removeAllViews();
        for (int i = 0; i < entity.getComments().size(); i++) {
            CommentEntity.CustomComment data = entity.getComments().get(i);
            View commentView = View.inflate(this, R.layout.custom_item_comment,null);
            ImageView ico = commentView.findViewById(R.id.ico);
            GlideHelper.INSTANCE.loadCircleImage(ico,data.getUser_info().getHead_portrait_url());
            TextView user = commentView.findViewById(R.id.user);
            user.setText(data.getUser_info().getShowName());
            TextView time = commentView.findViewById(R.id.time);
            time.setText(data.getCreated_at());
            TextView content = commentView.findViewById(R.id.data);
            content.setText(data.getContent());
            TextView noCommentTv = commentView.findViewById(R.id.noCommentTv);
            // The footer text is shown only on the last row. For example, with 3 comments only
            // index 2 shows it, and with an empty list no rows are added.
            if (i == entity.getComments().size() - 1) {
                noCommentTv.setVisibility(View.VISIBLE);
            }
            binding.commentLly.addView(commentView);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                // The gap between the window bottom and the visible frame bottom, which the soft
                // keyboard enlarges, plus 10dp. With no keyboard and r.bottom equal to the window
                // height, the result is just the 10dp.
                int diff = UIUtil.getWindowHeight(decorView.getContext()) - r.bottom + UIUtil.dp2px(MusicDetailActivity.this,10);
                LogUtil.i("MusicDetail", "diff is " + diff);

                if (diff != 0) {
                    // Padding is only set when it changes. Setting it triggers a new layout pass,
                    // which would call this listener again.
                    if (contentView.getPaddingBottom() != diff) {
                        contentView.setPadding(0, 0, 0, diff);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    private void initCollection(){
        HashMap<String,String> map = new HashMap<>();
        map.put("music_id",String.valueOf(musicDetailEntity.getId()));
        NetworkManager.INSTANCE.get("https://app.example//api/client/music/music_collection/list",map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // The list sits under the "data" key of the response and is parsed into
                // CollectionItemEntity objects.
                String result =  GsonUtils.getStringFromJSON(data,"data");
                List<CollectionItemEntity> entity = GsonUtils.jsonToBeanList(result, new TypeToken<List<CollectionItemEntity>>(){}.getType());
                // setNewInstance replaces the adapter's whole list rather than appending.
                collectionAdapter.setNewInstance(entity);
                collectionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private boolean checkPermission(){
        // Allowed when is_free is anything but 2, or when the user is VIP (is_vip 1). For example,
        // is_free 2 with is_vip 0 returns false. getUser is reached only when is_free is 2, and
        // callers check login before this.
        return musicDetailEntity.getIs_free() != 2 || UserHelper.getUser().getIs_vip() == 1;
    }

    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new VipDialog(this);
        }
        // The dialog is filled from the current entity. Callers have already checked that it is
        // not null.
        vipDialog.show(musicDetailEntity.getName(),musicDetailEntity.getAuthor(),musicDetailEntity.getCover_path_url());
    }



    /**
     * A single Runnable instance, so onDestroy can cancel the same object that saveDownloadRecord
     * queued.
     */
    private final Runnable saveDownloadRecord = new Runnable() {
        @Override
        public void run() {
            if (musicDetailEntity == null || musicDetailEntity.getId() == null) return;
            // Stores the current detail as a MusicItemEntity in the local database. The entity is
            // read when the task runs, not when it is queued.
            MusicItemEntity entity = new MusicItemEntity(musicDetailEntity);
            DataBase.getInstance(MainApplication.getInstance()).getMusicDao().addMusicItemEntity(entity);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued record write that has not yet started once the screen is gone.
        ThreadManager.getInstance().cancel(saveDownloadRecord);
    }

    protected void checkFile(String musicUrl) {
        // An empty or null URL shows a not-found toast and stops.
        if (TextUtils.isEmpty(musicUrl)) {
            ToastUtils.showShort(R.string.music_file_not_found);
            return;
        }

        // When permission is missing it is requested and this click ends without downloading.
        if (!checkReadWritePermission(REQUEST_CODE_LOAD_FILE)) { // 查看是否有读写权限
            return;
        }
        try {
            // The file name is everything after the last '/'. For example, "a/b/song.xml" gives
            // "song.xml", and a URL with no '/' gives lastIndex -1, so the whole string is the
            // name.
            int lastIndex = musicUrl.lastIndexOf("/");
            String fileName = musicUrl.substring(lastIndex + 1);
            // An existing local file only shows a toast, so a file is never downloaded twice under
            // the same name.
            if (FileUtil.checkFile(this, fileName)) { //本地是否存在
                ToastUtils.showShort(getString(R.string.class_string_13));
            } else {
                requestDownloadFile(musicUrl, fileName);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 检查是否有读写权限
     *
     * @return 有无系统文件读写权限
     */
    protected boolean checkReadWritePermission(int requestCode) {
        // Both storage permissions must be held. Otherwise EasyPermissions shows the rationale and
        // request, and the caller gets false.
        if (!EasyPermissions.hasPermissions(this, readWritePer)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, requestCode, readWritePer)
                    .setRationale(R.string.rationale_read_and_write)
                    .setPositiveButtonText(R.string.rationale_ask_ok)
                    .setNegativeButtonText(R.string.rationale_ask_cancel)
                    .build());
            return false;
        }
        return true;
    }

    /** 请求服务器下载文件 */
    protected void requestDownloadFile(String url, String musicFileName) {
        // Saves into the app cache directory under the given name. The callbacks may come off the
        // UI thread, which is why the toasts go through runOnUiThread.
        DownloadUtil.get().download(url, FileUtil.getCacheDir(this), musicFileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                MusicDetailActivity.this.runOnUiThread(() -> ToastUtils.showShort(getString(R.string.download_music_score_success)));
                // The database record is written only after a successful download.
                saveDownloadRecord();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                MusicDetailActivity.this.runOnUiThread(() -> ToastUtils.showShort(getString(R.string.download_music_score_fail)));
            }
        });
    }

    void saveDownloadRecord() {
        // Queues the Room insert on a ThreadManager thread, keeping database work off the UI
        // thread. The null checks repeat inside the Runnable because the entity can change before
        // it runs.
        if (musicDetailEntity != null && musicDetailEntity.getId() != null) {
            ThreadManager.getInstance().execute(saveDownloadRecord);
        }
    }
}
