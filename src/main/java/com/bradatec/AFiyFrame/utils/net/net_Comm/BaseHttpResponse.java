package com.bradatec.AFiyFrame.utils.net.net_Comm;

import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.UnsupportedEncodingException;

/**
 * 一次请求的原始应答：请求类型 id、请求附带的 tag、HTTP 状态码、应答内容，
 * 以及出错时的错误文字。
 */
public class BaseHttpResponse {
    /** 发送时请求对象上的 tag（IRequest.tag） */
    public Object requestTag;

    protected final int requestTypeId;
    /** HTTP 状态码；没有连上服务器时为 -1 */
    final int statusCode;
    protected final byte[] data;
    protected final String charset;
    protected final String errorMsg;
    protected String dataString;

    /**
     * @param request    发出的请求
     * @param statusCode HTTP 状态码，没有应答时为 -1
     * @param data       应答内容，可为 null
     * @param charset    应答内容的编码
     * @param errorMsg   错误文字；成功时为 null
     */
    public BaseHttpResponse(IRequest request, int statusCode, byte[] data, String charset, String errorMsg) {
        this.requestTypeId = request.getRequestTypeId();
        this.requestTag = request.tag;
        this.statusCode = statusCode;
        this.data = data;
        this.charset = charset == null ? "UTF-8" : charset;
        this.errorMsg = errorMsg;
    }

    public int getRequestTypeId() {
        return requestTypeId;
    }

    /** 应答内容（按应答的编码转成文字）；没有内容时为 null */
    public String getDataByString() {
        if (dataString == null && data != null) {
            try {
                dataString = new String(data, charset);
            } catch (UnsupportedEncodingException e) {
                dataString = new String(data);
            }
        }
        return dataString;
    }

    /** 应答的原始字节 */
    public byte[] getDataByBytes() {
        return data;
    }

    /** 错误文字；请求成功时为 null */
    public String getErrorMsg() {
        return errorMsg;
    }
}
