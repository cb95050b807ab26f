/*
 * Downloads one file as raw bytes through the shared network utility, writes the bytes to a path
 * on disk, and reports success or failure to a single SaveFileEvent listener. Callers set the path
 * and the listener, then call downFile. The outcome arrives later through the INetEvent callbacks,
 * which read PutFilePath as it stands at that moment.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.DiskCacheUtil;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 保存浏览图片
 */

public class SavePicUtil implements INetEvent {
    private SaveFileEvent saveFileEvent;

    public void setSaveFileEvent(SaveFileEvent saveFileEvent) {
        this.saveFileEvent = saveFileEvent;
    }

    //文件保存位置
    private String PutFilePath;

    //下载文件
    public SavePicUtil downFile(final String Url) {
        MLog.d("aaaaa", "下载图片的网址==" + Url);
        NetUtilFactory.getInstance().getNetUtil().SendRequest(new Request_Base() {
            @Override
            public int getRequestTypeId() {
                // The request carries a fixed type id, the given URL, and a request for the body
                // as bytes, which onResponseOk then reads with getDataByBytes.
                return 999;
            }

            @Override
            public String getUrl() {
                return Url;
            }

            @Override
            public IRequest.HttpResponseMode getHttpResponseMode() {
                return IRequest.HttpResponseMode.mBytes;
            }
        }, this);
        // Returns as soon as the request is sent; the outcome comes back through the callbacks on
        // this object.
        return this;
    }

    //下载图片存放的地方
    public SavePicUtil setSavePath(String PutFilePath) {
        this.PutFilePath = PutFilePath;
        return this;
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        boolean bo = false;
        try {
            // Any exception from reading the bytes or writing the file leaves bo false, so the
            // listener is told false instead of the error propagating.
            DiskCacheUtil.getInstance().putCacheFiles(PutFilePath, Responedata.getDataByBytes());
            bo = true;
        } catch (Exception e) {

        }
        // Without a listener the file is still written, but the outcome is not reported to anyone.
        if (saveFileEvent != null) {
            MLog.d("aaaaa", "onResponseOk==" + bo);
            saveFileEvent.SaveFileEvent(bo);
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse Responedata) {
        if (saveFileEvent != null) {
            MLog.d("aaaaa", "onResponseError");
            // A network failure reaches the listener as the same false value as a failed write, so
            // the listener cannot tell the two apart.
            saveFileEvent.SaveFileEvent(false);
        }
    }

    @Override
    public void onCancel(BaseHttpResponse Responedata) {

    }

    @Override
    public void onResponseComple(IRequest request) {

    }

    public static SavePicUtil createObj() {
        return new SavePicUtil();

    }

    public interface SaveFileEvent {
        /**
         * 保存完成的事件
         *
         * @param SaveState 保存状态
         */
        void SaveFileEvent(boolean SaveState);
    }

}
