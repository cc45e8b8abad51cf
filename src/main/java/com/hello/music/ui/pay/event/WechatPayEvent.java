package com.hello.music.ui.pay.event;

/** WeChat's answer to a payment, posted on EventBus: "ok", "error" or "cancel". */
public class WechatPayEvent {
    private final String payStatus;

    public WechatPayEvent(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
