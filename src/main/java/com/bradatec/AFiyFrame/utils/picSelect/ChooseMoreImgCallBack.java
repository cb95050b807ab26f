package com.bradatec.AFiyFrame.utils.picSelect;

import java.io.File;
import java.util.List;

/**
 * 多图选择结果回调（PictureSelectorUtils）。
 */
public interface ChooseMoreImgCallBack {
    /**
     * @param selector  发起选择的工具
     * @param isSuccess 是否选到图片
     * @param fileList  选中的文件
     * @param pathList  选中的文件路径
     */
    void onChooseMoreImgResponse(PictureSelectorUtils selector, boolean isSuccess, List<File> fileList, List<String> pathList);
}
