/*
 * Shows a membership screen: a three-column grid of plans loaded from the server, a header with
 * the user's avatar, name and membership status, a clickable agreement text, and a paged track
 * list requested with is_free set to "2". initData wires everything once. Tapping the action
 * button reads the selected plan, opens the pay dialog, posts a payment request and hands the
 * returned pay_info to either PayHelper.weChatPay or PayHelper.aliPay. Results of the weChatPay
 * path arrive through its listener and also through onWechatPayEvent, which depends on the
 * EventBus registration made in initData and removed in onDestroy. onResume fetches the user info
 * again so the header reflects a purchase when the screen returns.
 */
package com.hello.music.ui.mine.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hello.music.R;
import com.hello.music.app.UserBean;
import com.hello.music.app.UserHelper;
import com.hello.music.databinding.ActivityVipLayoutBinding;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.activity.MusicDetailActivity;
import com.hello.music.ui.main.adapter.MusicAdapter;
import com.hello.music.ui.main.entity.MusicItemEntity;
import com.hello.music.ui.mine.entity.VipEntity;
import com.hello.music.ui.pay.PayHelper;
import com.hello.music.ui.pay.PayListener;
import com.hello.music.ui.pay.event.WechatPayEvent;
import com.hello.music.ui.widget.WebActivity;
import com.hello.music.utils.GlideHelper;
import com.hello.music.utils.GsonUtils;
import com.hello.music.utils.UIUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员中心
 */
public class VIPActivity extends BaseActivity<ActivityVipLayoutBinding, BaseViewModel> {

    /**
     * Filled only by the plan request's success callback and stays null until then; the adapter
     * and the action button read the adapter's own data, not this field.
     */
    List<VipEntity> vipEntityList;
    MusicAdapter musicAdapter;
    /**
     * Track-list page number, starting at 1; onLoadMore increments it before requesting, and a
     * failed load-more decrements it so the next attempt asks for the same page again.
     */
    int page = 1;

    @Override
    public void initBar() {
        initBarEnable();
        super.initBar();
        // Transparent status bar with light icons, so the header background shows behind the
        // status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initData() {
        super.initData();
        VipAdapter vipAdapter = new VipAdapter(R.layout.item_vip);
        // Three columns, matching the three positions handled by the action button's switch.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.vipData.setLayoutManager(gridLayoutManager);
        binding.vipData.setAdapter(vipAdapter);
        binding.vipData.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 dp gap on the right of every cell, including cells in the last column.
                outRect.right = UIUtil.dp2px(VIPActivity.this, 10);
            }
        });
        // Plans are requested once per creation and errors are ignored, so on failure the grid
        // stays empty and the action button returns early.
        NetworkManager.INSTANCE.get("http://music-api.example//api/client/user/vip/config_list", new HashMap<>(), new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                Type type = new TypeToken<List<VipEntity>>() {
                }.getType();
                // The response body is parsed directly as a JSON array, whereas the track list
                // first reads its "data" field.
                vipEntityList = GsonUtils.jsonToBeanList(data, type);
                vipAdapter.setNewInstance(vipEntityList);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        vipAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Only records the tapped position and redraws every cell; convert compares each
            // item's position with it to choose the highlighted background.
            vipAdapter.setSelect(position);
        });
        musicAdapter = new MusicAdapter(R.layout.item_music_layout);
        binding.musicRly.setAdapter(musicAdapter);
        binding.musicRly.setLayoutManager(new LinearLayoutManager(this));
        // The first page replaces the adapter contents because isMore is false.
        initMusicList(false);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VIP options are not loaded yet
                if (vipAdapter.getData().isEmpty()) {
                    return;
                }
                // selected starts at 0, so the first plan is used when the user has not tapped
                // one.
                VipEntity vipEntity = vipAdapter.getData().get(vipAdapter.getSelected());
                String vipItemName = "";
                String date = "";
                // The position, not the plan id, picks the label and duration: 0 gives 30 days, 1
                // gives 90, 2 gives 365, and any other position leaves both strings empty.
                switch (vipAdapter.getSelected()) {
                    case 0:
                        vipItemName = getString(R.string.vip_string_14);
                        date = getString(R.string.vip_string_17, "30");
                        break;
                    case 1:
                        vipItemName = getString(R.string.vip_string_15);
                        date = getString(R.string.vip_string_17, "90");
                        break;
                    case 2:
                        vipItemName = getString(R.string.vip_string_16);
                        date = getString(R.string.vip_string_17, "365");
                        break;
                }
                // The price reaches the dialog as its String.valueOf text, for example a price of
                // 30.0 is shown as "30.0".
                PayHelper.showPayVipDialog(VIPActivity.this, String.valueOf(vipEntity.getPrice()), vipItemName, date, new PayHelper.OnPayChoseImpl() {
                    @Override
                    public void onChoose(int payType) {
                        // Looks the selection up again when a pay type is chosen, instead of
                        // reusing the plan read before the dialog opened.
                        VipEntity vipEntity = vipAdapter.getData().get(vipAdapter.getSelected());
                        HashMap<String, String> params = new HashMap<>();
                        params.put("vip_config_id", String.valueOf(vipEntity.getId()));
                        // payType 1 sends pay_type "3" and goes through weChatPay; every other
                        // value sends "2" and goes through aliPay.
                        if (payType == 1) {
                            params.put("pay_type", "3");
                            NetworkManager.INSTANCE.post("http://music-api.example//api/client/user/vip/payment", params, new OnRequestCallBack() {
                                @Override
                                public void onOk(String data) {
                                    // Only the pay_info field of the response is passed on,
                                    // unchanged, to the payment helper.
                                    String result = GsonUtils.getStringFromJSON(data, "pay_info");
                                    PayHelper.INSTANCE.weChatPay(VIPActivity.this, result, new PayListener() {
                                        @Override
                                        public void paySuccess(String result) {
                                            // Only success and failure hide the dialog here;
                                            // cancel and start do nothing, and onWechatPayEvent
                                            // also hides it when its event arrives.
                                            PayHelper.hideDialog();
                                            PayResultActivity.startActivity(VIPActivity.this, true);
                                        }

                                        @Override
                                        public void payFail(String result, String msg) {
                                            PayHelper.hideDialog();
                                        }

                                        @Override
                                        public void payCancel(String result) {

                                        }

                                        @Override
                                        public void payStart(String result, String msg) {

                                        }
                                    });
                                }

                                @Override
                                public void onError(int code, String msg) {

                                }
                            });
                        } else {
                            params.put("pay_type", "2");
                            NetworkManager.INSTANCE.post("http://music-api.example//api/client/user/vip/payment", params, new OnRequestCallBack() {
                                @Override
                                public void onOk(String data) {
                                    String result = GsonUtils.getStringFromJSON(data, "pay_info");
                                    PayHelper.INSTANCE.aliPay(VIPActivity.this, result, new PayListener() {
                                        @Override
                                        public void paySuccess(String result) {
                                            PayHelper.hideDialog();
                                            // Unlike the other branch, this success path passes a
                                            // third true argument to
                                            // PayResultActivity.startActivity.
                                            PayResultActivity.startActivity(VIPActivity.this, true, true);
                                        }

                                        @Override
                                        public void payFail(String result, String msg) {
                                            PayHelper.hideDialog();
                                            ToastUtils.showShort("支付失败");
                                        }

                                        @Override
                                        public void payCancel(String result) {
                                            // On this path a cancel hides the dialog without a
                                            // toast, while a failure also shows a toast.
                                            PayHelper.hideDialog();
                                        }

                                        @Override
                                        public void payStart(String result, String msg) {

                                        }
                                    });
                                }

                                @Override
                                public void onError(int code, String msg) {

                                }
                            });
                        }
                    }
                });
            }
        });
        // The first header render uses the cached user; onResume draws it again once fresh user
        // info arrives.
        refreshVipData(UserHelper.getUser().getIs_vip() == 1);
        // The agreement string is parsed as legacy HTML, and each link in it is rebuilt below as a
        // ClickableSpan that opens WebActivity instead of the default URL handling.
        Spanned htmlText = Html.fromHtml(getString(R.string.vip_agreement), Html.FROM_HTML_MODE_LEGACY);
        if (htmlText instanceof Spannable) {
            Spannable spannable = (Spannable) htmlText;
            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            // The builder copies both the text and its spans, and clearSpans then removes every
            // span, styling included, so that only the new clickable spans remain.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(htmlText);
            spannableStringBuilder.clearSpans();
            for (final URLSpan urlSpan : urlSpans) {
                // Link positions come from the original spannable, because the builder no longer
                // holds any spans.
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebActivity.launch(widget.getContext(), urlSpan.getURL(), true);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Removes the underline while keeping the link colour that the base
                        // ClickableSpan applies.
                        ds.setUnderlineText(false);
                    }
                };
                // The flags only matter if text is inserted at the span edges, which this fixed
                // text never is.
                spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            binding.agreementText.setText(spannableStringBuilder);
            // Without LinkMovementMethod, taps on the ClickableSpans would not reach their
            // onClick.
            binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Only load-more is enabled; pull-down refresh is turned off.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                initMusicList(true);
            }
        });
        // Registering here lets onWechatPayEvent receive results until onDestroy unregisters this
        // screen.
        EventBus.getDefault().register(this);
        setVipInfo();
    }

    /**
     * Returns early when the cached user has no id. Otherwise it puts the plan name into title1
     * and themes the header through select, with a null vip_config_id passed as 0, which falls to
     * the default style.
     */
    private void setVipInfo() {
        UserBean user = UserHelper.getUser();
        if (user.getId() == null) return;
        binding.title1.setText(getString(R.string.vip_string_13, user.getVip_config_name()));
        select(user.getVip_config_id() != null ? user.getVip_config_id() : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayEvent(WechatPayEvent message) {
        // "ok" opens the result screen and "error" shows a failure toast; any other status, null
        // included, is treated as a cancellation, and every branch hides the pay dialog first.
        if ("ok".equals(message.getPayStatus())) {
            PayHelper.hideDialog();
            PayResultActivity.startActivity(this, true);
        } else if ("error".equals(message.getPayStatus())) {
            PayHelper.hideDialog();
            ToastUtils.showShort("支付失败");
        } else {
            PayHelper.hideDialog();
            ToastUtils.showShort("已取消");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the avatar into the circular view and shows the nickname, or the user name when the
     * nickname is null or empty. A member sees the renew-style text with the effective date, while
     * others see the purchase text.
     */
    private void refreshVipData(boolean isVip) {
        GlideHelper.INSTANCE.loadCircleImage(binding.avatar, UserHelper.getUser().getHead_portrait_url());
        String name = "";
        if (!TextUtils.isEmpty(UserHelper.getUser().getNick_name())) {
            name = UserHelper.getUser().getNick_name();
        } else {
            name = UserHelper.getUser().getUser_name();
        }
        binding.name.setText(name);
        if (isVip) {
            binding.action.setText(getString(R.string.vip_string_10));
            binding.tips.setText(getString(R.string.vip_string_11, UserHelper.getUser().getEffective_date()));
        } else {
            binding.action.setText(getString(R.string.vip_string_3));
            binding.tips.setText(getString(R.string.vip_string_12));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after initData, so the header is
        // drawn twice when the screen opens.
        NetworkManager.INSTANCE.get("http://music-api.example//api/client/user/user/info", new HashMap<>(), new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                UserBean userBean = GsonUtils.jsonToBean(data, UserBean.class);
                // The fresh user is stored before the destroyed check, so the cached user is
                // updated even if the screen has already closed.
                UserHelper.syncCurrentUserInfo(userBean);
                // A screen left before the answer is not refreshed; loading its avatar would throw.
                if (isDestroyed()) return;
                boolean isVip = UserHelper.getUser().getIs_vip() == 1;
                refreshVipData(isVip);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vip_layout;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Themes the header by plan config id: 3 and 2 each have their own background, title colour
     * and start icon, and every other value, 0 included, uses the first set.
     */
    private void select(int id) {
        switch (id) {
            case 3:
                binding.vipBg.setBackground(getDrawable(R.mipmap.bg_vip_3));
                binding.title1.setTextColor(Color.parseColor("#826433"));
                binding.title1.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_vip_2), null, null, null);
                break;
            case 2:
                binding.vipBg.setBackground(getDrawable(R.mipmap.bg_vip_2));
                binding.title1.setTextColor(Color.parseColor("#636567"));
                binding.title1.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_vip_3), null, null, null);
                break;
            default:
                binding.vipBg.setBackground(getDrawable(R.mipmap.bg_vip_1));
                binding.title1.setTextColor(Color.parseColor("#222222"));
                binding.title1.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_vip_1), null, null, null);
        }
    }

    private void initMusicList(boolean isMore) {
        HashMap<String, String> params = new HashMap<>();
        params.put("is_free", "2");
        params.put("page", String.valueOf(page));
        // Ten tracks per page; page holds the current page number.
        params.put("limit", "10");
        NetworkManager.INSTANCE.get("http://music-api.example//api/client/music/music/list", params, new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                Type type = new TypeToken<List<MusicItemEntity>>() {
                }.getType();
                // Tracks sit under the response's "data" field and are parsed as a list.
                List<MusicItemEntity> result = GsonUtils.jsonToBeanList(GsonUtils.getStringFromJSON(data, "data"), type);
                if (isMore) {
                    musicAdapter.addData(result);
                    // finishLoadMore is called only on the load-more path, since the first load is
                    // not triggered by the refresh layout.
                    binding.refreshLayout.finishLoadMore();
                } else {
                    musicAdapter.setNewInstance(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isMore) {
                    // Undoes the increment from onLoadMore so the failed page is requested again
                    // on the next load-more.
                    page--;
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
        // The listener is set again on every call, replacing the previous one; a tap opens
        // MusicDetailActivity with the track id stored under "id".
        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", musicAdapter.getItem(position).getId());
                startActivity(MusicDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Grid adapter for the plans, holding the index of the highlighted plan.
     */
    class VipAdapter extends BaseQuickAdapter<VipEntity, BaseViewHolder> {

        /**
         * Position of the highlighted plan; it starts at 0 and changes only through setSelect.
         */
        private int selected;

        public void setSelect(int selected) {
            this.selected = selected;
            // The whole list is redrawn, so both the previously selected cell and the new one
            // update.
            notifyDataSetChanged();
        }

        public int getSelected() {
            return selected;
        }

        public VipAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, VipEntity vipEntity) {
            baseViewHolder.setText(R.id.name, vipEntity.getName());
            baseViewHolder.setText(R.id.newPrice, String.valueOf(vipEntity.getPrice()));
            baseViewHolder.setText(R.id.oldPrice, getString(R.string.vip_string_9, vipEntity.getShow_price()));
            TextView oldPrice = baseViewHolder.findView(R.id.oldPrice);
            // Adds the strike-through flag to the existing flags, so the old price is always drawn
            // struck through, including on recycled views.
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // getItemPosition finds the item's index in the adapter data, and that index is
            // compared with selected to pick the selected or normal background shape.
            if (getItemPosition(vipEntity) == selected) {
                baseViewHolder.setBackgroundResource(R.id.rootView, R.drawable.shape_vip_select);
            } else {
                baseViewHolder.setBackgroundResource(R.id.rootView, R.drawable.shape_vip_nor);
            }
        }
    }

}
