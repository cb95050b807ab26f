/*
 * Base activity that loads the signed-in user's authorization data and hands it to a subclass. A
 * subclass calls getUserAuthReq; when the user is online this sends a Request_GetUserAuth, and
 * otherwise it opens the login screen instead. onResponseOk handles only request type 20042: it
 * parses an Entity_MyAuth, applies it through Auth_HandleManager, then passes it to the subclass
 * through initAuthData.
 */
package com.valranex.dmd.activity.other;

import com.valranex.dmd.activity.login.Activity_LoginRegister;
import com.valranex.dmd.entity.other.auth.Entity_MyAuth;
import com.valranex.dmd.request.userInfo.other.Request_GetUserAuth;
import com.valranex.dmd.util.auth.Auth_HandleManager;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

public abstract class Activity_BaseAuthReq extends BaseActivity {

    protected void getUserAuthReq(String type) {
        if (UserComm.IsOnLine()) {
            Request_GetUserAuth request_getUserAuth = new Request_GetUserAuth(type);
            // The loading dialog is shown here but is not dismissed anywhere in this class.
            showAndDismissLoadDialog(true);
            SendRequest(request_getUserAuth);
        } else {
            Activity_LoginRegister.open(this);
        }
    }

    @Override
    public void onResponseOk(BaseHttpResponse Responedata) {
        super.onResponseOk(Responedata);
        Response_Comm responseCommAuth = new Response_Comm(Responedata);
        switch (Responedata.getRequestTypeId()) {
            // user auth request
            case 20042:
                if (responseCommAuth.succeed()) {
                    Entity_MyAuth entity_myAuth = (Entity_MyAuth) responseCommAuth.getDataToObj(Entity_MyAuth.class);
                    // If parsing yields null, neither the global auth handling nor the subclass
                    // callback runs, and no message is shown.
                    if (entity_myAuth != null) {
                        Auth_HandleManager.authControl(entity_myAuth);
                        // This runs after authControl, so the subclass sees the auth data only
                        // after it has been applied globally.
                        initAuthData(entity_myAuth);
                    }
                } else {
                    // A failed reply only shows the server's error text; initAuthData is not
                    // called.
                    Toa(responseCommAuth.getErrMsg());
                }
                break;
        }
    }

    abstract protected void initAuthData(Entity_MyAuth myAuth);
}
