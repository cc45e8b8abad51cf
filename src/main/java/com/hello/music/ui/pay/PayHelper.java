/*
 * showPayVipDialog keeps one bottom sheet in a static field, replacing it on each call. It reports
 * the chosen method through OnPayChoseImpl but does not close the sheet, so callers close it with
 * hideDialog. The two pay methods then take the server's pay_info. weChatPay copies its fields
 * into a PayReq and hands that to the WeChat API. aliPay runs Alipay's PayTask on a worker thread
 * and turns the answer's status into one PayListener call on the main thread.
 */
package com.hello.music.ui.pay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hello.music.R;
import com.hello.music.utils.DialogUtils;
import com.hello.music.utils.GsonUtils;
import com.hello.music.utils.ThreadManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The VIP pay sheet (tier, price, term; WeChat or Alipay) and the hand-over of the server's
 * pay_info to the WeChat and Alipay SDKs.
 */
public class PayHelper {
    public static final PayHelper INSTANCE = new PayHelper();
    private static Dialog dialog;

    /** The pay method picked on the sheet: 1 WeChat, 2 Alipay. */
    public interface OnPayChoseImpl {
        void onChoose(int payType);
    }

    public static void showPayVipDialog(Activity activity, String price, String name, String date, OnPayChoseImpl onPayChose) {
        // Any sheet still open is dismissed first, so two sheets never stack.
        hideDialog();
        View view = View.inflate(activity, R.layout.dialog_pay_vip, null);
        ((TextView) view.findViewById(R.id.payName)).setText(name);
        ((TextView) view.findViewById(R.id.payDate)).setText(date);
        ((TextView) view.findViewById(R.id.payPrice)).setText(activity.getString(R.string.pay_price, price));
        view.findViewById(R.id.payWechat).setOnClickListener(v -> onPayChose.onChoose(1));
        view.findViewById(R.id.payAli).setOnClickListener(v -> onPayChose.onChoose(2));
        dialog = DialogUtils.createDialog(activity, view, Gravity.BOTTOM);
        dialog.show();
    }

    public static void hideDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // The field is cleared even when the sheet was not showing, so it no longer holds a closed
        // sheet.
        dialog = null;
    }

    /** pay_info is WeChat's pay request as JSON; WeChat answers later with a WechatPayEvent. */
    public void weChatPay(Activity activity, String payInfo, PayListener listener) {
        PayReq req = new PayReq();
        req.appId = GsonUtils.getStringFromJSON(payInfo, "appid");
        req.partnerId = GsonUtils.getStringFromJSON(payInfo, "partnerid");
        req.prepayId = GsonUtils.getStringFromJSON(payInfo, "prepayid");
        req.packageValue = GsonUtils.getStringFromJSON(payInfo, "package");
        req.nonceStr = GsonUtils.getStringFromJSON(payInfo, "noncestr");
        req.timeStamp = GsonUtils.getStringFromJSON(payInfo, "timestamp");
        req.sign = GsonUtils.getStringFromJSON(payInfo, "sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        // Only a request that WeChat refuses to take reaches the listener from here; a request it
        // accepts gets its outcome later, outside this method.
        if (!api.sendReq(req)) {
            String msg = activity.getString(R.string.pay_wechat_unavailable);
            ToastUtils.showShort(msg);
            listener.payFail(payInfo, msg);
        }
    }

    /** pay_info is Alipay's order string; the SDK's blocking call runs off the main thread. */
    public void aliPay(Activity activity, String payInfo, PayListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        ThreadManager.getInstance().execute(() -> {
            // payV2 blocks until Alipay answers, which is why it runs on ThreadManager's pool.
            Map<String, String> answer = new PayTask(activity).payV2(payInfo, true);
            String status = answer.get("resultStatus");
            String result = answer.get("result");
            // Results are posted back to the main looper so listeners can update views.
            main.post(() -> {
                if ("9000".equals(status)) {
                    listener.paySuccess(result);
                } else if ("6001".equals(status)) {
                    listener.payCancel(result);
                } else if ("8000".equals(status) || "6004".equals(status)) {
                    // These two statuses are reported as a payment still under way rather than a
                    // failure, with the SDK's memo as the message.
                    listener.payStart(result, answer.get("memo"));
                } else {
                    // Any other status, null included, counts as a failure.
                    listener.payFail(result, answer.get("memo"));
                }
            });
        });
    }
}
