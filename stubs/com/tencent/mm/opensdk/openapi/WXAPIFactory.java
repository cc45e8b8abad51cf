/*
 * Stand-in for the WeChat OpenSDK's WXAPIFactory. There is no WeChat client here, so the API it
 * makes takes no request: sendReq answers false and no payment is ever made.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> false;
    }
}
