/*
 * Uploads a picture to Other/uploadPic, and its only column holds a java.io.File instead of a
 * String.
 */
package com.valranex.dmd.request.other;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

import java.io.File;

public class Request_Upload extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20003;
    }

    @Override
    public String getUrl() {
        return packageUrl("Other/uploadPic");
    }

    @RequestColumn("file")
    public File file;

    /**
     * The File is stored as given, so the caller must hand over a file that exists.
     */
    public Request_Upload(File file){
        this.file = file;
    }
}
