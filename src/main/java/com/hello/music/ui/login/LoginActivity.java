/*
 * Drives the login screen, and its LoginViewModel raises events through its uc holder that the
 * observers here act on. initData loads the mobile prefix list into a picker and turns the
 * agreement text into tappable links. The observers toggle password visibility, send an SMS code
 * and run a 60-second resend countdown on a shared Timer, and open the agreement pages. They also
 * start WeChat or QQ authorization through ShareSdkLoginApi, but only when the agreement box is
 * checked. The authorization result comes back through onShareLoginCallBack, which posts the
 * platform's openid to the server. An existing user is logged in and sent to the main screen,
 * while a new one goes on to registration with that openid.
 */
package com.hello.music.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hello.music.R;
import com.hello.music.app.AppViewModelFactory;
import com.hello.music.app.UserBean;
import com.hello.music.app.UserHelper;
import com.hello.music.databinding.ActivityLoginBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.sharesdk.ShareSdkLoginApi;
import com.hello.music.ui.main.activity.MainActivity;
import com.hello.music.ui.widget.WebActivity;
import com.hello.music.utils.GsonUtils;
import com.hello.music.utils.InputMethodUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * @Description 登录页
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> implements ShareSdkLoginApi.ShareLoginListener {
    /**
     * Copied from the launching intent's "type" extra. With a value of 1 the title bar back button
     * only closes this screen, and any other value opens the main screen.
     */
    int type;
    /**
     * A single timer for the activity's whole life, used by each code countdown and cancelled in
     * onDestroy.
     */
    Timer timer = new Timer();
    /**
     * Seconds left in the resend countdown. Each tick lowers it by one, and it is reset to 60 once
     * it reaches 0.
     */
    int secondsLeft = 60;
    /**
     * Filled from the prefix request without the leading "+". The picker shows it and indexes into
     * it.
     */
    List<String> prefixList = new ArrayList<>();

    @Override
    public void initBar() {
        super.initBar();
        ImmersionBar.with(this).navigationBarColor(R.color.white).statusBarDarkFont(false).init();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // The default of 0 applies when the extra is absent, which gives the behaviour that opens
        // the main screen on back.
        type = intent.getIntExtra("type", 0);
        viewModel.type.set(type);
        NetworkManager.INSTANCE.get("http://api.example//api/client/base/countryMobilePrefix", new HashMap<>(), new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // The response body itself is parsed as the list, with no "data" wrapper.
                List<PrefixEntity> prefixEntities = GsonUtils.jsonToBeanList(data, new TypeToken<List<PrefixEntity>>() {
                }.getType());

                for (int i = 0; i < prefixEntities.size(); i++) {
                    if (i == 0) {
                        // The first entry becomes the prefix shown by default, with a "+" added in
                        // front.
                        binding.preFix.setText("+" + prefixEntities.get(i).getMobile_prefix());
                    }
                    prefixList.add(prefixEntities.get(i).getMobile_prefix());

                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort(message);
            }
        });

        binding.preFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until the prefix request has filled the list.
                if (prefixList.size() == 0) {
                    return;
                }
                InputMethodUtils.hideSoftInput(v);
                OptionsPickerView prefixPicker;
                OptionsPickerBuilder build = new OptionsPickerBuilder(LoginActivity.this, (options1, option2, options3, v1) -> {
                    // The picker's first column index selects the prefix. An out-of-range index
                    // gives an empty string, so the label would show just "+".
                    String s = prefixList.size() > options1 ? prefixList.get(options1) : "";
                    binding.preFix.setText("+" + s);
                }).setTextColorCenter(ContextCompat.getColor(LoginActivity.this, R.color.textColor))
                        .setCancelColor(Color.parseColor("#9DA0A4"))
                        .setSubmitColor(Color.parseColor("#222222"))
                        .setSubCalSize(15)
                        .setTitleSize(17)
                        .setTitleBgColor(ContextCompat.getColor(LoginActivity.this, R.color.white));
                // A new picker is built on each click, so it always shows the current contents of
                // prefixList.
                prefixPicker = build.build();
                prefixPicker.setPicker(prefixList);

                prefixPicker.setTitleText(getString(R.string.mobile_prefix));
                prefixPicker.show();
            }
        });

        // Uses the same link rewrite as the start screen's policy dialog: URLSpans from the HTML
        // resource become un-underlined clickable spans that open the in-app web page.
        Spanned spanned = Html.fromHtml(getString(R.string.login_agreement), Html.FROM_HTML_MODE_LEGACY);
        if (spanned instanceof Spannable) {
            Spannable spannable = (Spannable) spanned;
            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);

            SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
            // All spans are cleared on the copy, so only the re-added clickable ranges keep any
            // span, and the offsets from the original still match because the text is the same.
            builder.clearSpans();

            for (URLSpan urlSpan : urlSpans) {
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebActivity.launch(widget.getContext(), urlSpan.getURL(), true);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            binding.agreementText.setText(builder);
            // The movement method is what makes the clickable spans respond to taps.
            binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public LoginViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(LoginViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // The icon and the transformation method are switched together from the event's current
        // value: true shows the password in plain text.
        viewModel.uc.pSwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isShowPassword) {
                //显示密码
                if (viewModel.uc.pSwitchEvent.getValue()) {
                    binding.ivSwichPasswrod.setImageResource(R.mipmap.show_psw);
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivSwichPasswrod.setImageResource(R.mipmap.show_psw_press);
                    //隐藏密码
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        viewModel.uc.sendCodeEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean send) {
                Map<String, String> map = new HashMap<>();
                // The mobile number is read from the view model's userName field as it stands. The
                // prefix chosen in the picker is not added to the request.
                map.put("mobile", viewModel.userName.get());
                // Disabled before the request goes out, so repeated taps cannot send several codes
                // while it is pending.
                binding.tvGetCode.setEnabled(false);
                NetworkManager.INSTANCE.get("https://api.example//api/client/base/send_sms_code", map, new OnRequestCallBack() {
                    @Override
                    public void onOk(String data) {
                        // The reply may arrive after the activity is gone, and this check stops a
                        // countdown from being scheduled in that case.
                        if (isDestroyed()) {
                            return;
                        }
                        // The timer runs tasks on its own thread, so each tick hops to the UI
                        // thread before it touches views or the counter.
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Worked through, the first tick runs at once and shows
                                        // "59s". The sixtieth tick, about 59 seconds later, brings
                                        // the count to 0 and restores the button.
                                        secondsLeft--;
                                        viewModel.getCondeStr.set(secondsLeft + "s");
                                        binding.tvGetCode.setEnabled(false);
                                        if (secondsLeft <= 0) {
                                            binding.tvGetCode.setEnabled(true);
                                            viewModel.getCondeStr.set(getString(R.string.login_string_14));
                                            // Inside the Runnable this calls the enclosing
                                            // TimerTask's cancel. It stops only this countdown, so
                                            // the shared timer can schedule the next one.
                                            cancel();
                                            secondsLeft = 60;
                                        }

                                    }
                                });

                            }
                        };
                        // A delay of 0 and a period of 1000 ms give one tick per second.
                        timer.schedule(task, 0, 1000);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The button is re-enabled only on failure, because on success the
                        // countdown re-enables it.
                        binding.tvGetCode.setEnabled(true);
                        ToastUtils.showShort(message);
                    }
                });
            }
        });
        viewModel.uc.startPageGone.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean startPageGone) {
                if (!startPageGone) {

                }
            }
        });

        viewModel.uc.jumpAgreementWeb.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean open) {
                if (open) {
                    WebActivity.launch(LoginActivity.this, "https://h5.example/h5/#/agreement", getString(R.string.login_string_11));
                }
            }
        });
        viewModel.uc.jumpPrivacyWeb.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean open) {
                if (open) {
                    WebActivity.launch(LoginActivity.this, "https://h5.example/h5/#/privacy", getString(R.string.login_string_12));
                }
            }
        });

        binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                // type 1 returns to the caller by finishing. Any other type starts the main screen
                // and leaves this one open.
                if (type == 1) {
                    finish();
                } else {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {

            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                Intent intent1 = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent1);
            }
        });

        viewModel.uc.weChatLogin.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean login) {
                if (login) {
                    // When the agreement box is unchecked, nothing happens here, and any prompt
                    // comes from the agreeEvent observer.
                    if (viewModel.agreement.get()) {
                        ShareSdkLoginApi wxLoginApi = new ShareSdkLoginApi(LoginActivity.this);
                        wxLoginApi.setPlatform(Wechat.NAME);
                        wxLoginApi.login(LoginActivity.this);
                    }
                }
            }
        });

        viewModel.uc.qqChatLogin.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean login) {
                if (login) {
                    if (viewModel.agreement.get()) {
                        ShareSdkLoginApi qqLoginApi = new ShareSdkLoginApi(LoginActivity.this);
                        qqLoginApi.setPlatform(QQ.NAME);
                        qqLoginApi.login(LoginActivity.this);
                    }
                }
            }
        });

        // The event value is true when the user tried to proceed without agreeing, and that case
        // shows a toast asking them to read and agree.
        viewModel.uc.agreeEvent.observe(this, isRefuse -> {
            if (isRefuse) {
                ToastUtils.showShort(getString(R.string.read_and_agree_agreement));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops any running countdown, so no task touches views after
        // destruction.
        timer.cancel();
    }

    @Override
    public void onShareLoginCallBack(int status, String platform, ShareSdkLoginApi.ShareLoginBean loginBean) {
        // Any progress dialog is dismissed before the new status is handled. On the "started" and
        // "authorized" statuses a new dialog is then shown on the UI thread.
        dismissDialog();
        runOnUiThread(() -> {
            switch (status) {
                // authorized
                case 510:
                    showDialog("授权成功，正在登陆...");
                    // Only the platform names "Wechat" and "QQ" start a server login, and any
                    // other name sends no request.
                    switch (platform) {
                        case "Wechat":
                            startWeChatLogin(loginBean);
                            break;
                        case "QQ":
                            startQQLogin(loginBean);
                            break;
                    }

                    break;
                // cancelled
                case 1022:
                    dismissDialog();
                    ToastUtils.showShort("取消登录");
                    break;
                // failed
                case 766:
                    ToastUtils.showShort("授权失败,请稍后再试");
                    dismissDialog();
                    break;
                // started
                case 1534:
                    showDialog("正在授权..");
                    break;
                // init failed
                case 1278:
                    dismissDialog();
                    ToastUtils.showShort("初始化失败");
                    break;
            }
        });
    }

    private void startWeChatLogin(ShareSdkLoginApi.ShareLoginBean loginBean) {
        Map<String, String> map = new HashMap<>();
        map.put("headimgurl", loginBean.getAvatar());
        map.put("nickname", loginBean.getNickname());
        map.put("wechat_openid", loginBean.getOpenid());
        map.put("client", "android");

        NetworkManager.INSTANCE.post("https://api.example//api/client/base/wechat_login", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                dismissDialog();
                // The server reports whether the openid is already registered through its
                // top-level "status" field.
                int status = GsonUtils.getIntFromJSON(data, "status");
                if (status == 1) {  //表示数据库已存在此用户, 跳转至首页,且无需执行注册页面逻辑
                    // The token comes at the top level, outside the "user" object, so it is set on
                    // the bean before UserHelper.login stores it.
                    String token = GsonUtils.getStringFromJSON(data, "token");
                    String user = GsonUtils.getStringFromJSON(data, "user");
                    UserBean userBean = GsonUtils.jsonToBean(user, UserBean.class);
                    userBean.setToken(token);
                    UserHelper.login(userBean);

                    startActivity(MainActivity.class);
                } else {   //表示数据库不存在此用户, 跳转至注册页面并且执行剩余注册逻辑
                    // The openid from the response is passed on under the same key with type 1, so
                    // the registration screen can finish linking the account.
                    String openId = GsonUtils.getStringFromJSON(data, "wechat_openid");
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("wechat_openid", openId);
                    startActivity(RegisterActivity.class, bundle);
                }
            }

            @Override
            public void onError(int code, String message) {
                dismissDialog();
                ToastUtils.showShort(message);
            }
        });
    }

    private void startQQLogin(ShareSdkLoginApi.ShareLoginBean loginBean) {
        Map<String, String> map = new HashMap<>();
        map.put("headimgurl", loginBean.getAvatar());
        map.put("nickname", loginBean.getNickname());
        map.put("qq_openid", loginBean.getOpenid());
        map.put("client", "android");

        NetworkManager.INSTANCE.post("https://api.example//api/client/base/qq_login", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                dismissDialog();
                // Handled the same way as the WeChat reply, but the openid key is "qq_openid".
                int status = GsonUtils.getIntFromJSON(data, "status");
                if (status == 1) {  //表示数据库已存在此用户, 跳转至首页,且无需执行注册页面逻辑
                    String token = GsonUtils.getStringFromJSON(data, "token");
                    String user = GsonUtils.getStringFromJSON(data, "user");
                    UserBean userBean = GsonUtils.jsonToBean(user, UserBean.class);
                    userBean.setToken(token);
                    UserHelper.login(userBean);

                    startActivity(MainActivity.class);
                } else {   //表示数据库不存在此用户, 跳转至注册页面并且执行剩余注册逻辑
                    // RegisterActivity receives type 1 together with the QQ openid, mirroring the
                    // WeChat branch.
                    String openId = GsonUtils.getStringFromJSON(data, "qq_openid");
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("qq_openid", openId);
                    startActivity(RegisterActivity.class, bundle);
                }
            }

            @Override
            public void onError(int code, String message) {
                dismissDialog();
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
