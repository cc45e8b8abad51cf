/*
 * The two startActivity overloads put the outcome and the pay method into intent extras, and
 * initData reads them back to choose the icon, the text and the method label.
 */
package com.hello.music.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hello.music.R;
import com.hello.music.databinding.ActivityPayResultBinding;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/** The outcome of a VIP payment and the method it went through; done goes back. */
public class PayResultActivity extends BaseActivity<ActivityPayResultBinding, BaseViewModel> {

    public static void startActivity(Context context, boolean success) {
        // Callers that don't name a method get the WeChat label, since aliPay is passed as false.
        startActivity(context, success, false);
    }

    public static void startActivity(Context context, boolean success, boolean aliPay) {
        context.startActivity(new Intent(context, PayResultActivity.class)
                .putExtra("success", success).putExtra("aliPay", aliPay));
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra reads as false, so the screen then shows a failure.
        boolean success = getIntent().getBooleanExtra("success", false);
        binding.resultIcon.setImageResource(success ? R.mipmap.ic_pay_success : R.mipmap.ic_pay_fail);
        binding.resultTv.setText(success ? R.string.pay_result_success : R.string.pay_result_fail);
        binding.methodTv.setText(getIntent().getBooleanExtra("aliPay", false) ? R.string.pay_ali : R.string.pay_wechat);
        // Done only closes this screen and returns to the one that started it.
        binding.doneTv.setOnClickListener(v -> finish());
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay_result;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
