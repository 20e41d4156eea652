/*
 * Receives SDK results as EventBus events on the Android main thread and turns each one into a
 * '#'-separated string. It hands that string to a native callback by queuing a Runnable through
 * Cocos2dxHelper.runOnGLThread. event() sends ArgBundle codes to the login, pay, user-info and
 * CD-key handlers, and adevent() sends AdEvent codes to click or result handling. Every native
 * callback declared here runs inside such a Runnable on the GL thread, not on the thread that
 * received the event.
 */
package org.cocos2dx.lib;

import android.os.Bundle;

import com.bridge.activity.AdEvent;
import com.bridge.activity.ArgBundle;
import com.bridge.sdk.SdkActivity;

import util.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Cocos2dxWbActivity extends SdkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public static native void LoginCallBack(String param);

    public void loginResultCallCocos2dx(boolean result) {
        // The native side takes only a String, so the flag is sent as the literal text "true" or
        // "false".
        final String str = result ? "true" : "false";
        // str is final so the anonymous Runnable can capture it, and the native call is deferred
        // to the GL thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LoginCallBack(str);
            }
        });
    }

    public static native void PayCheckCallBack(String param);

    public void PayResultCallCocos2dx(String status, String userName, String ext) {
        LogUtil.logDebug("pay", "支付回调 result:" + status + ",id:" + userName + ",userData:" + ext);

        // If status is anything other than "1", "2" or "3", this placeholder reaches
        // PayCheckCallBack unchanged.
        String param = "defult";

        // A null status throws NullPointerException here. For example, status "1", userName "u1"
        // and ext "x" give "u1#Paysuccess#x". Only successful payments are appended to payList.
        if (status.equals("1")) {
            param = userName + "#Paysuccess#" + ext;
            payList.add(param);
        } else if (status.equals("2")) {
            param = userName + "#Payfail#" + ext;
        } else if (status.equals("3")) {
            param = userName + "#Paycancel#" + ext;
        }

        final String str = param;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                PayCheckCallBack(str);
            }
        });
    }

    public static native void GetUserInfoCallBack(String param);

    public void getUserInfoResultCallCocos2dx(boolean result, String realNick) {
        // The nick comes first, then the flag, so "nick" with true gives "nick#true". A null
        // realNick becomes "null#true" through string concatenation.
        String params = result ? realNick + "#true" : realNick + "#false";
        LogUtil.logInfo("SocialManager", "用户信息回调 params: " + params);
        final String str = params;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                GetUserInfoCallBack(str);
            }
        });
    }

    public static native void CDKeyCallBack(String param);

    public void requestCDKeyCallCocos2dx(final String status,final String userName, final String ext) {
        // The fields are joined as status#userName#ext with no escaping, so values that contain
        // '#' pass through as they are.
        final String params = status + "#" + userName + "#" + ext;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CDKeyCallBack(params);
            }
        });
    }

    public static native void VideoCallBack(String param);
    public void AdResultCall(boolean resu, AdEvent xo) {
        // The result has seven fields: name, flag, position, slot, source, detail and timestamp,
        // for example "reward#true#2#s#src#d#123". The %d conversion needs an integral position,
        // or format throws IllegalFormatConversionException.
        final String str = String.format("%s#%b#%d#%s#%s#%s#%s", xo.getAdName(), resu, xo.getPosition(),
                xo.getSlot(), xo.getSource(), xo.getDdetail(), xo.getTimestamp());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                 VideoCallBack(str);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdEvent xo) {
        if (xo != null){
            String adname = xo.getAdName();
            String adtype = xo.getAdType();
            int result = xo.getResult();
            LogUtil.logDebug("adevent","广告回调xxx code:" + xo.getCode() + ",adName:" + adname);
            // Code 0 forwards the ad name to AdClickedCall. For code 3, banner ads are ignored,
            // and for other ad types a getResult of 0 counts as success and any other value as
            // failure. A null getAdType on a code-3 event throws NullPointerException.
            if (xo.getCode() == 0 ){
                AdClickedCall(adname);
            }
            if (xo.getCode() == 3 ){
                if (adtype.equals("banner")){
                }else {
                    if (result == 0){
                        AdResultCall(true,xo);
                    }else{
                        AdResultCall(false,xo);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ArgBundle tb) {
        if (tb != null) {

            Object[] args = tb.getArgs();
            int code = tb.getCode();

            // The layout of args depends on the code. Code 0 needs a Boolean at args[0], codes 11
            // and 14 need three Strings, and codes 1 and 2 need a Boolean then a String. Wrong
            // types throw ClassCastException, a null Boolean fails on unboxing, and a short array
            // throws ArrayIndexOutOfBoundsException. Unlisted codes are ignored.
            switch (code) {
                case 0:
                    boolean loginret = (boolean) args[0];
                    loginResultCallCocos2dx(loginret);//登录的回调

                    break;
                case 11:
                    String status = (String) args[0];
                    String userName = (String) args[1];
                    String ext = (String) args[2];
                    PayResultCallCocos2dx(status, userName, ext);//支付的回调
                    break;
                case 1:
                case 2:
                    boolean result = (boolean) args[0];
                    String realnick = (String) args[1];
                    getUserInfoResultCallCocos2dx(result,realnick);//获取用户信息的回调
                    break;
                case 14:

                    String status1 = (String) args[0];
                    String userName1 = (String) args[1];
                    String ext1 = (String) args[2];
                    requestCDKeyCallCocos2dx(status1, userName1, ext1);
                    break;
            }

        }

    }

}
