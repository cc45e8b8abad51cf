/*
 * Runs the start screen that gates the app on policy consent and then sends the user on. initData
 * reads the stored "isAgree" flag: without it a bottom dialog asks for consent, and confirming
 * stores the flag and calls init. init uses the stored "isFirst" flag to choose between two paths.
 * On first launch it fetches and shows a guide banner, and a banner click or a failed request
 * leads to login. On later launches it shows the start page for one second, then opens the main or
 * login screen depending on the login state.
 */
package com.hello.music.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.hello.music.R;
import com.hello.music.app.MainApplication;
import com.hello.music.app.UserHelper;
import com.hello.music.databinding.ActivityGuideBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.activity.MainActivity;
import com.hello.music.ui.main.entity.BannerEntity;
import com.hello.music.ui.widget.WebActivity;
import com.hello.music.utils.DialogUtils;
import com.hello.music.utils.GlideRoundTransform;
import com.hello.music.utils.GsonUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * @Description 启动页
 */
public class GuildActivity extends BaseActivity<ActivityGuideBinding, BaseViewModel> {
    /**
     * Holds the consent flag read in initData; the confirm button persists consent to preferences
     * but leaves this field as it was.
     */
    private boolean isAgree = false;

    @Override
    public void initData() {
        super.initData();
        // Defaults to false, so on a fresh install the policy dialog comes first and init waits
        // for confirmation.
        isAgree = SPUtils.getInstance().getBoolean("isAgree", false);
        if (isAgree){
            init();
        } else {
            showPolicyDialog();
        }
    }

    private void init(){
        // "isFirst" defaults to true and is written false only in initBanner, so the guide banner
        // path runs at most until that write happens.
        if (SPUtils.getInstance().getBoolean("isFirst",true)){
            binding.startPage.setVisibility(View.GONE);
            initBanner();
        }else {
            binding.startPage.setVisibility(View.VISIBLE);
            // The one-second delay is tied to the start page view; the activity is finished
            // afterwards so back does not return to the splash.
            binding.startPage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (UserHelper.isLogin()){
                        startActivity(MainActivity.class);
                    }else {
                        startActivity(LoginActivity.class);
                    }
                    finish();
                }
            },1000);
        }
    }

    private void initBanner() {
        // Cleared before the request is sent, so even a failed banner fetch means the next launch
        // takes the splash path.
        SPUtils.getInstance().put("isFirst", false);
        Map<String, String> map = new HashMap<>();
        NetworkManager.INSTANCE.get("http://api.example//api/client/home/banner/guideBanner", map, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // The list is read from the response's "data" field, unlike the prefix list in the
                // login screen, which is parsed from the whole body.
                String string = GsonUtils.getStringFromJSON(data, "data");
                List<BannerEntity> bannerEntities = GsonUtils.jsonToBeanList(string,
                        new TypeToken<List<BannerEntity>>() {
                        }.getType());

                // Attaching the activity as lifecycle observer lets the banner follow the
                // activity's lifecycle for its auto-play.
                binding.banner.addBannerLifecycleObserver(GuildActivity.this)
                        .setAdapter(new BannerImageAdapter<BannerEntity>(bannerEntities) {
                            @Override
                            public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                                // Shows the start image while each remote picture loads,
                                // center-cropped, with a rounding radius of 0.
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.mipmap.start)
                                        .centerCrop()
                                        .transform(new GlideRoundTransform(MainApplication.getAppContext(), 0));
                                Glide.with(MainApplication.getAppContext())
                                        .load(bannerEntities.get(position).getPath_url())
                                        .apply(options).into(holder.imageView);
                            }
                        })
                        .setIndicator(new RectangleIndicator(GuildActivity.this))
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {
                                // Any banner page, whatever its position, leads to the login
                                // screen and closes this one.
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        })
                        .start();
            }

            @Override
            public void onError(int code, String message) {
                // A failed banner request skips the guide entirely rather than leaving an empty
                // screen.
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    private void showPolicyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_policy, null);
        TextView contentText = view.findViewById(R.id.content);

        // The HTML string resource supplies both the policy text and its links as URLSpans.
        Spanned spanned = Html.fromHtml(getString(R.string.dialog_policy_content), Html.FROM_HTML_MODE_LEGACY);
        if (spanned instanceof Spannable) {
            Spannable spannable = (Spannable) spanned;
            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);

            SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
            // All spans are dropped from the copy, including the original URLSpans, and then only
            // the link ranges are re-added as custom clickable spans. The copy keeps the same
            // text, so the start and end offsets read from the original stay valid.
            builder.clearSpans();

            for (URLSpan urlSpan : urlSpans) {
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                // Opens the span's own URL in the in-app web page instead of the default browser
                // intent.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebActivity.launch(widget.getContext(), urlSpan.getURL(), true);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the link colour from the base class but removes the underline.
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }


            contentText.setText(builder);
            // Without a LinkMovementMethod the text view would not deliver clicks to the
            // ClickableSpans.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }


        // Anchored to the bottom of the window.
        Dialog dialog = DialogUtils.createDialog(this, view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        // Touching outside the dialog and pressing back are both disabled, so only the two buttons
        // can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before init runs, so later launches skip the dialog.
                SPUtils.getInstance().put("isAgree", true);
                init();
                dialog.dismiss();
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_guide;
    }

    @Override
    public int initVariableId() {
        return 0;
    }
}
