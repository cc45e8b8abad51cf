package com.hello.music.net.interfaces;

/**
 * The answer to one NetworkManager request, on the main thread: onOk with the envelope's data as
 * JSON text when the server's code is 200, else onError with its code and message (-1 when the
 * server could not be reached or answered something else).
 */
public interface OnRequestCallBack {
    void onOk(String data);

    void onError(int code, String msg);
}
