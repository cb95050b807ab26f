package com.bradatec.AFiyFrame.utils.selectFile;

import android.net.Uri;

/**
 * SelectRecordUtil 选中录音后的回调。
 */
public interface OnSelectRecordListener {
    /**
     * @param util       发起选择的工具
     * @param recordPath 录音文件路径
     * @param record     录音信息（名称、路径、时长等）
     * @param uri        选择器返回的 Uri
     */
    void onSelectRecord(SelectRecordUtil util, String recordPath, Entity_DiskRecord record, Uri uri);
}
