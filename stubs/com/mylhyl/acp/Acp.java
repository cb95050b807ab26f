// Stand-in for the Acp permission library (com.mylhyl.acp), written for this project.
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission check. The grant state of each permission is read with
 * ContextCompat.checkSelfPermission: all granted gives onGranted, otherwise onDenied receives the
 * ones that are not.
 */
public class Acp {
    private static Acp sInstance;
    private final Context mContext;

    private Acp(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Acp getInstance(Context context) {
        if (sInstance == null) sInstance = new Acp(context);
        return sInstance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (listener == null) return;
        if (denied.isEmpty()) listener.onGranted();
        else listener.onDenied(denied);
    }
}
