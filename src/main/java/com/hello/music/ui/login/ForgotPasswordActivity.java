package com.hello.music.ui.login;

import java.util.Map;

import com.hello.music.R;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Forgot password: the register form, where the phone, the SMS code sent to it and a new password
 * reset the password; then back to the login page.
 */
public class ForgotPasswordActivity extends RegisterActivity {

    @Override
    public void initData() {
        super.initData();
        binding.titleBar.setTitle(getString(R.string.forgot_title));
        binding.etPassword.setHint(R.string.forgot_password_hint);
        binding.submit.setText(R.string.forgot_submit);
    }

    @Override
    protected void submit(Map<String, String> map) {
        NetworkManager.INSTANCE.post("http://api.example//api/client/base/reset_password", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                ToastUtils.showShort(getString(R.string.forgot_done));
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }
}
