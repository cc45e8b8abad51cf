package com.hello.music.ui.pay;

/** The outcome of one payment, on the main thread; result is what the payment SDK answered. */
public interface PayListener {
    void paySuccess(String result);

    void payFail(String result, String msg);

    void payCancel(String result);

    /** The payment is under way but not settled yet. */
    void payStart(String result, String msg);
}
