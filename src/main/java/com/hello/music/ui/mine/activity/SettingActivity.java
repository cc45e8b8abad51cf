/*
 * Each action either builds an AlertDialog around an inflated form or acts at once. Every request
 * is wrapped by callBack, so success runs a lambda specific to the action and any error is shown
 * as the server's message. signOut is the one exit path, shared by log out and a successful
 * account cancellation. It clears the user through UserHelper and then opens the login screen in a
 * fresh task.
 */
package com.hello.music.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.hello.music.R;
import com.hello.music.app.UserBean;
import com.hello.music.app.UserHelper;
import com.hello.music.databinding.ActivitySettingLayoutBinding;
import com.hello.music.net.Apis;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.login.LoginActivity;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Settings: change the password, change the phone number with an SMS code, cancel the account and
 * log out. The last two sign the user out and open the login screen. The language row has nothing
 * to switch to.
 */
public class SettingActivity extends BaseActivity<ActivitySettingLayoutBinding, BaseViewModel> {

    @Override
    public void initData() {
        super.initData();
        binding.ivBack.setOnClickListener(v -> finish());
        binding.changePwd.setOnClickListener(v -> changePassword());
        binding.changePhone.setOnClickListener(v -> changePhone());
        // Cancelling the account asks for confirmation first, and the user is signed out only
        // after a successful answer; a refusal leaves them signed in.
        binding.logoff.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.setting_logoff_confirm)
                .setNegativeButton(R.string.setting_cancel, null)
                .setPositiveButton(R.string.setting_logoff, (dialog, which) ->
                        post(Apis.logoff, new HashMap<>(), data -> signOut()))
                .show());
        // Log out is local only: no request is sent.
        binding.logout.setOnClickListener(v -> signOut());
    }

    private void changePassword() {
        View view = View.inflate(this, R.layout.dialog_change_password, null);
        // The fields are read only when confirm is pressed, and their text is sent as typed, with
        // no check on the device, empty text included.
        EditText old = view.findViewById(R.id.oldPassword);
        EditText password = view.findViewById(R.id.newPassword);
        new AlertDialog.Builder(this).setTitle(R.string.setting_change_password).setView(view)
                .setNegativeButton(R.string.setting_cancel, null)
                .setPositiveButton(R.string.setting_confirm, (dialog, which) -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("old_password", old.getText().toString());
                    params.put("password", password.getText().toString());
                    // The stored user is left unchanged here, unlike in the phone change.
                    post(Apis.edit_password, params, data -> ToastUtils.showShort(R.string.setting_done));
                })
                .show();
    }

    private void changePhone() {
        View view = View.inflate(this, R.layout.dialog_change_phone, null);
        EditText mobile = view.findViewById(R.id.newMobile);
        EditText code = view.findViewById(R.id.smsCode);
        // The send-code button is inside the dialog's view, so it can be pressed again without
        // closing the dialog, and each press sends whatever number is typed at that moment.
        view.findViewById(R.id.sendCode).setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile.getText().toString());
            // Unlike the other requests in this screen, this one is a GET.
            NetworkManager.INSTANCE.get(Apis.send_sms_code, params, callBack(data -> ToastUtils.showShort(R.string.setting_code_sent)));
        });
        new AlertDialog.Builder(this).setTitle(R.string.setting_change_phone).setView(view)
                .setNegativeButton(R.string.setting_cancel, null)
                .setPositiveButton(R.string.setting_confirm, (dialog, which) -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", mobile.getText().toString());
                    params.put("code", code.getText().toString());
                    post(Apis.reset_mobile, params, data -> {
                        // The answer is parsed as the user and stored, so screens that read
                        // UserHelper get the user data the server returned.
                        UserHelper.syncCurrentUserInfo(GsonUtils.jsonToBean(data, UserBean.class));
                        ToastUtils.showShort(R.string.setting_done);
                    });
                })
                .show();
    }

    /**
     * Wraps NetworkManager's post so each action only has to supply its success step.
     */
    private void post(String url, Map<String, String> params, Consumer<String> onOk) {
        NetworkManager.INSTANCE.post(url, params, callBack(onOk));
    }

    /** Runs onOk with the answer; a refusal is shown as the server words it. */
    private static OnRequestCallBack callBack(Consumer<String> onOk) {
        return new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                onOk.accept(data);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        };
    }

    private void signOut() {
        UserHelper.logout();
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back on the login
        // screen cannot return to signed-in screens.
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting_layout;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
