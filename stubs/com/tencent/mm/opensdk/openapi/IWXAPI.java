/*
 * Stand-in for the WeChat OpenSDK's IWXAPI, a payment and sign-in service that can't be had here.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** False when the request could not be handed to WeChat. */
    boolean sendReq(BaseReq req);
}
