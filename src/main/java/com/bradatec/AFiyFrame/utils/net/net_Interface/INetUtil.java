package com.bradatec.AFiyFrame.utils.net.net_Interface;

/**
 * 网络访问工具的抽象：发送、按 key 取消请求，并给出底层的网络对象。
 */
public abstract class INetUtil {

    /**
     * 异步发送请求，结果在主线程回调给 event。
     *
     * @return 本次请求的 key，可交给 CloseRequest 取消
     */
    public abstract String SendRequest(IRequest request, INetEvent event);

    /**
     * 取消 key 对应的、尚未结束的请求。
     *
     * @return 找到并取消了请求时为 true
     */
    public abstract boolean CloseRequest(String key);

    /** 底层网络对象（Volley 的 RequestQueue） */
    public abstract Object getNetObj();
}
