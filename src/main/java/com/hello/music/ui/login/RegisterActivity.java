/*
 * Builds a user from a phone number, an SMS code and a password. initData wires the title bar's
 * back button, the get-code button and the submit button. Submit reads the three fields as typed,
 * adds any social openid from the intent, and posts the form. The response's user and token are
 * stored through UserHelper.login before MainActivity opens and this screen finishes. sendCode
 * asks for a code. Only after the server accepts does it disable the button and start the
 * 60-second countDown, which onDestroy cancels.
 */
package com.hello.music.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.hello.music.R;
import com.hello.music.app.UserBean;
import com.hello.music.app.UserHelper;
import com.hello.music.databinding.ActivityRegisterBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.activity.MainActivity;
import com.hello.music.utils.GsonUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Register / bind phone: the phone, the SMS code sent to it and a password make the user, signed
 * in, and open MainActivity. LoginActivity starts it with "type" 1 and a "wechat_openid" or
 * "qq_openid" when that social account has no user yet, and the account is bound to the phone.
 */
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, BaseViewModel> {
    /**
     * The running code countdown. It stays null until a code request succeeds, and onDestroy
     * cancels it so later ticks don't write to the views of a finished activity.
     */
    private CountDownTimer countDown;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        // Only the left (back) click does anything; title and right clicks are ignored.
        binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
            }
        });
        binding.tvGetCode.setOnClickListener(v -> sendCode());
        // The fields go to the server exactly as typed, with no local check. Empty or wrong values
        // come back through onError as a toast.
        binding.submit.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", binding.etPhone.getText().toString());
            map.put("code", binding.etCode.getText().toString());
            map.put("password", binding.etPassword.getText().toString());
            submit(map);
        });
    }

    /** Sends the form with the social account's openid, if any. */
    protected void submit(Map<String, String> map) {
        // Each openid extra is added only when the intent carries it. A plain registration sends
        // neither key, and an intent with both would send both.
        for (String openid : new String[]{"wechat_openid", "qq_openid"}) {
            if (getIntent().hasExtra(openid)) {
                map.put(openid, getIntent().getStringExtra(openid));
            }
        }
        NetworkManager.INSTANCE.post("https://api.example//api/client/base/register", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // The response holds the user under "user" and the token beside it under "token".
                // The token is set on the bean before UserHelper.login, so the stored user carries
                // it.
                UserBean userBean = GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(data, "user"), UserBean.class);
                userBean.setToken(GsonUtils.getStringFromJSON(data, "token"));
                UserHelper.login(userBean);
                startActivity(MainActivity.class);
                // Finishing removes this screen from the back stack, so back from MainActivity
                // doesn't return to the form.
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /** Asks the server to text a code to the phone, then counts 60 seconds down on the button. */
    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", binding.etPhone.getText().toString());
        NetworkManager.INSTANCE.get("https://api.example//api/client/base/send_sms_code", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // The button is disabled only once the server has accepted the request. A failed
                // request leaves it enabled and shows the server's message instead.
                binding.tvGetCode.setEnabled(false);
                countDown = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up to whole seconds with integer division. For example, 59,400 ms
                        // gives (59400+999)/1000 = 60, shown as "60s", and 900 ms gives "1s", so a
                        // tick never shows "0s".
                        binding.tvGetCode.setText((millisUntilFinished + 999) / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        binding.tvGetCode.setEnabled(true);
                        // Puts back the button's idle label once the 60 seconds are over.
                        binding.tvGetCode.setText(R.string.login_string_14);
                    }
                }.start();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code request has ever succeeded, so there is nothing to cancel.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
