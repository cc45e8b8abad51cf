package com.hello.music.ui.login;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.hello.music.R;
import com.hello.music.app.UserBean;
import com.hello.music.app.UserHelper;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.activity.MainActivity;
import com.hello.music.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The login form (activity_login binds its fields and buttons here) and the phone sign-in: with
 * the password, or with the SMS code when codeLogin is on. What only the screen can do (the code
 * request and its countdown, web pages, WeChat and QQ, toasts) goes to LoginActivity through uc.
 */
public class LoginViewModel extends BaseViewModel {
    /** 1 when the login page was opened over another screen: its back closes it. */
    public ObservableInt type = new ObservableInt();
    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<String> code = new ObservableField<>("");
    /** The get-code button's text: "Get code", or the seconds left. */
    public ObservableField<String> getCondeStr;
    /** The agreement box; nothing signs in until it is ticked. */
    public ObservableBoolean agreement = new ObservableBoolean();
    /** True signs in with an SMS code instead of the password. */
    public ObservableBoolean codeLogin = new ObservableBoolean();
    public UIChangeObservable uc = new UIChangeObservable();

    public static class UIChangeObservable {
        /** True shows the password. */
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> sendCodeEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> startPageGone = new SingleLiveEvent<>();
        /** Opens the user agreement. */
        public SingleLiveEvent<Boolean> jumpAgreementWeb = new SingleLiveEvent<>();
        /** Opens the privacy policy. */
        public SingleLiveEvent<Boolean> jumpPrivacyWeb = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> weChatLogin = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> qqChatLogin = new SingleLiveEvent<>();
        /** Asks the user to tick the agreement box first. */
        public SingleLiveEvent<Boolean> agreeEvent = new SingleLiveEvent<>();
    }

    public LoginViewModel(@NonNull Application application) {
        super(application);
        getCondeStr = new ObservableField<>(application.getString(R.string.login_string_14));
    }

    public void switchPassword() {
        Boolean shown = uc.pSwitchEvent.getValue();
        uc.pSwitchEvent.setValue(shown == null || !shown);
    }

    public void switchLoginWay() {
        codeLogin.set(!codeLogin.get());
    }

    public void sendCode() {
        uc.sendCodeEvent.setValue(true);
    }

    public void jumpAgreement() {
        uc.jumpAgreementWeb.setValue(true);
    }

    public void jumpPrivacy() {
        uc.jumpPrivacyWeb.setValue(true);
    }

    public void weChatLogin() {
        if (agreed()) {
            uc.weChatLogin.setValue(true);
        }
    }

    public void qqLogin() {
        if (agreed()) {
            uc.qqChatLogin.setValue(true);
        }
    }

    /** Signs in with the phone and the password or code; on success opens MainActivity. */
    public void login() {
        if (!agreed()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", userName.get());
        if (codeLogin.get()) {
            map.put("code", code.get());
        } else {
            map.put("password", password.get());
        }
        NetworkManager.INSTANCE.post("http://api.example//api/client/base/login", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                UserBean userBean = GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(data, "user"), UserBean.class);
                userBean.setToken(GsonUtils.getStringFromJSON(data, "token"));
                UserHelper.login(userBean);
                Application app = getApplication();
                app.startActivity(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    private boolean agreed() {
        if (!agreement.get()) {
            uc.agreeEvent.setValue(true);
        }
        return agreement.get();
    }
}
