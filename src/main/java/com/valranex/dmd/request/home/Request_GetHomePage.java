/*
 * Requests one page of the home page feed from HomePage/homePage. The constructor fills the page
 * number and a page size of 10, and adds current_uid when a user is online.
 */
package com.valranex.dmd.request.home;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_GetHomePage extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20027;
    }

    @Override
    public String getUrl() {
        return packageUrl("HomePage/homePage");
    }

    @RequestColumn("p")
    public String p;

    @RequestColumn("page_size")
    public String page_size;

    @RequestColumn("current_uid")
    public String current_uid;

    /**
     * This is the page size sent to the server; the constructor converts it to "10".
     */
    public static final int PageSize = 10;

    public Request_GetHomePage(String page) {
        // Without a login, current_uid stays null, so the request can still be built anonymously.
        if (UserComm.IsOnLine()) {
            current_uid = UserComm.userInfo.getUid();
        }
        p = page;
        page_size = "" + PageSize;
    }
}
