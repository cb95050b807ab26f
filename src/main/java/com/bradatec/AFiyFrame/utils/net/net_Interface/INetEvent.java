package com.bradatec.AFiyFrame.utils.net.net_Interface;

import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

/**
 * 网络请求的结果回调，全部在主线程调用。
 * 成功或失败之后都会再调用 onResponseComple。
 */
public interface INetEvent {
    /** 服务器有应答（HTTP 2xx） */
    void onResponseOk(BaseHttpResponse Responedata);

    /** 网络错误或服务器返回非 2xx；错误文字见 getErrorMsg() */
    void onResponseError(BaseHttpResponse Responedata);

    /** 一次请求结束（成功或失败之后） */
    void onResponseComple(IRequest request);

    /** 请求被 CloseRequest 取消 */
    void onCancel(BaseHttpResponse Responedata);
}
