/*
 * Receives push broadcasts, logs their extras, and routes notification arrivals and taps to the
 * result handlers. onReceive takes one value out of the JSON stored under the push extra key,
 * parses it into Entity_JG_Result, then branches on the intent action. A received notification
 * goes to JPushResultUtil.silentAction and an opened one to JPushResultUtil.action, while the
 * other actions are only logged. Because that value must be non-empty and parse before any branch
 * runs, intents lacking it stop before the dispatch.
 */
package com.valranex.dmd.jiGuang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valranex.dmd.jiGuang.JPushResultUtil;
import com.valranex.dmd.jiGuang.entity.Entity_JG_Result;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.GsonUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Receiver_CustomJPushMsg extends BroadcastReceiver {
    private static final String TAG = "JPUSH";
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            MLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if (bundle == null) {
                return;
            }
            //得到极光推送给的消息自定义值
            String extraData = getExtraData(bundle);
            String action = intent.getAction();
            MLog.d(TAG, "最终得到的值==" + extraData + "@action=" + action);
            // No usable extra value means nothing is parsed or dispatched, whatever the action.
            if (TextUtils.isEmpty(extraData)) {
                return;
            }
            // Parsing runs before the action dispatch. A malformed value throws, the catch below
            // logs it, and no branch runs for that intent.
            Entity_JG_Result jPush = GsonUtil.getInstance().jsonToObj(extraData, Entity_JG_Result.class);//得到极光推送的实体类

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                MLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                MLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // Bundle.getInt returns 0 when the id key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                MLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                MLog.d(TAG, "[MyReceiver] onReceive  ACTION_NOTIFICATION_RECEIVED- " + intent.getAction() + ", extras: " + printBundle(bundle));
                // 收到通知时的静默处理
                JPushResultUtil.silentAction(context, jPush);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                MLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // 处理通知的点击动作
                JPushResultUtil.action(context, jPush);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                MLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing connection flag is reported as false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                MLog.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                MLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            MLog.e(TAG, "[MyReceiver] onReceive error: " + e);
        }
    }

    protected void Toa(Context cx, String str) {
        Toast.makeText(cx, str, Toast.LENGTH_LONG).show();
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra. The key1 to key4 prefixes show which branch printed it, and
        // the id and connection keys use typed getters because getString would not return their
        // int or boolean values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey1:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey2:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    MLog.i(TAG, "This message has no Extra data");
                    // An empty extra string is skipped and adds no line.
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each top-level key of the extra JSON gets its own line, with nested
                        // values printed as JSON text by optString.
                        sb.append("\nkey3:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON is only logged; the remaining bundle keys are still
                    // printed.
                    MLog.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey4:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 取 extra 中第一个非空的值
    private String getExtraData(Bundle bundle) {
        // Stays null when the extra is empty or is not valid JSON.
        String extraData = null;
        if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
            MLog.i(TAG, "This message has no Extra data");
            return extraData;
        }
        try {
            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Iterator<String> it = json.keys();
            // Keys are visited in the JSON object's iteration order and the loop stops at the
            // first non-empty value. For {"a":"","b":"x"}, a is skipped and "x" is returned. If
            // every value is empty, the last one ("") remains, which onReceive then treats as
            // empty.
            while (it.hasNext()) {
                String myKey = it.next().toString();
                extraData = json.optString(myKey);
                if (!TextUtils.isEmpty(extraData)) {
                    break;
                }
            }
        } catch (JSONException e) {
            MLog.e(TAG, "Get message extra JSON error!");
        }
        if (bundle == null) {
            MLog.i(TAG, "This message has no Extra data");
            extraData = null;
        } else {
            MLog.d(TAG, "extraData==" + extraData);
        }
        return extraData;
    }
}
