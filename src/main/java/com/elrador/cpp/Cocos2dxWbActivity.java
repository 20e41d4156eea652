/*
 * Base game activity that connects an SDK to the native engine. It subscribes to EventBus events,
 * turns login, user-info, payment, CD-key and ad-close results into '#'-separated strings, and
 * posts each string to a native callback on the GL thread. Lifecycle calls and activity results go
 * to an ActivityLifecycleTracker, which also supplies this activity's Lifecycle, and GameManager
 * observes that Lifecycle. Successful payments are also stored in a static list, which GetPayList
 * joins and ClearPayList prunes.
 */
package com.elrador.cpp;

import app.assetcache.LogUtil;
import OOooo.oO0O0o0.ui.ActivityLifecycleTracker;
import OOooo.oO0O0o0.ui.CodedArgs;
import OOooo.oO0O0o0.ui.GameManager;
import OOooo.oO0O0o0.ui.SessionRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Cocos2dxWbActivity extends Cocos2dxActivity implements LifecycleOwner, IStart {

    /**
     * Set in initSdkManager during onCreate; onResume, onPause and the key handlers dereference
     * it, so they depend on onCreate having run.
     */
    public GameManager sdkManager;
    /**
     * Static and shared by all instances; each access locks Cocos2dxWbActivity.class, either
     * through the synchronized block or the static synchronized methods.
     */
    public static ArrayList<String> payList = new ArrayList<>();

    /**
     * Created with the activity object, so getLifecycle can answer even while super.onCreate runs.
     */
    public ActivityLifecycleTracker activityDelegate = new ActivityLifecycleTracker(this);

    /**
     * Native implementations; in this class each one is called only from a Runnable posted with
     * Cocos2dxHelper.runOnGLThread.
     */
    public static native void LoginCallBack(String result);
    public static native void PayCheckCallBack(String result);
    public static native void GetUserInfoCallBack(String params);
    public static native void CDKeyCallBack(String result);
    public static native void VideoCallBack(String result);

    /**
     * 完成SDK的初始化管理
     */
    public void initSdkManager() {
        sdkManager = GameManager.getInstance();
        sdkManager.initContext(this);
        // getLifecycle returns the tracker's Lifecycle, so GameManager receives the events that
        // the tracker dispatches.
        getLifecycle().addObserver(sdkManager);
    }

    /**
     * @return
     * wifi分享功能依赖于该函数实现
     * 获取当前的ssid信息 用于判断Wifi是否连接
     * */
    public String getWifiSSID() {
        return GameManager.getInstance().getWifiSSID();
    }

    /**
     * @return
     * 获取系统的音量大小
     * */
    public int getMusicVolume() {
        return GameManager.getInstance().getMusicVolume();
    }

    /**
     * @return
     * 获取 是否支持兑换
     * */
    public boolean redeemEnable() {
        return GameManager.getInstance().redeemEnable();
    }

    /**
     * 广告关闭后的结果回调（banner除外）
     **/
    public void AdResultCall(boolean params, SessionRecord record) {
        // Fields are joined with '#' in a fixed order: name "v", params true, count 1 and the
        // strings "a", "b", "c", "d" give "v#true#1#a#b#c#d".
        final String message = String.format("%s#%b#%d#%s#%s#%s#%s",
                record.getName(),
                params,
                record.getCount(),
                record.getTitle(),
                record.getSubtitle(),
                record.getLabel(),
                record.getToken()
        );
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                VideoCallBack(message);
            }
        });
    }

    /**
     * 广告点击的回调
     **/
    public void AdClickedCall(String params) {
    }

    /**
     * 支付的回调
     **/
    public void PayResultCallCocos2dx(String result, int id, String userdata) {
        LogUtil.logDebugMessage("pay", "支付回调 result:"+result +",id:" +id+",userData:"+userdata);
        // Any result other than "1", "2" or "3" sends this placeholder unchanged; result must not
        // be null.
        String restmp = "defult";
        // result ==> 1 success , 2 fail , 3 cancel
        if(result.equals("1")){
            // For id 5 and userdata "u1" this gives "5#Paysuccess#u1". Only successes are stored
            // in payList; failures and cancels are only sent.
            restmp = id + "#Paysuccess#" + userdata;
            synchronized (Cocos2dxWbActivity.class) { payList.add(restmp); }
        }else if(result.equals("2")){
            restmp = id + "#Payfail#" + userdata;
        }else if(result.equals("3")){
            restmp = id + "#Paycancel#" + userdata;
        }

        final String res = restmp;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                PayCheckCallBack(res);
            }
        });
    }

    /**
     * 登录的回调
     **/
    public void loginResultCallCocos2dx(boolean result) {
        // Native code receives the text "true" or "false", not a boolean.
        final String flag = result ? "true" : "false";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LoginCallBack(flag);
            }
        });
    }

    /**
     * 获取获取用户信息的回调
     **/
    public void getUserInfoResultCallCocos2dx(boolean result, final String params) {
        String res ;
        if(result){
            res = params + "#true";
        }else{
            res = params + "#false";
        }
        LogUtil.logInfo("SocialManager", "用户信息回调 params: " + res);
        final String resf = res;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                GetUserInfoCallBack(resf);
            }
        });

    }

    /**
     * 请求CDKEY的回调
     **/
    public void requestCDKeyCallCocos2dx(String status, final String reward, String cdKey) {

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                CDKeyCallBack(status + "#" + reward + "#" + cdKey);
            }
        });
    }

    /**
     * 请求红包信息的回调
     **/
    public void requestHbGroupInfoCallCreator(int cmd, String param1,String param2) {
        return;
    }

    public void requestNetCashInfoCallCreator(int first, String keyType, String string) {
        return;
    }

    public void requestCashInfoCallCreator(int first, int keyType, String string) {
        return;
    }

    public void loginResultCallCreator(boolean result) {
        return;
    }

    public void requestInviteInfoCallCreator(int cmd, String param1, String param2) {
        return;
    }

    public void requestGameParamCallCreator(String params, int type) {
        return;
    }

    public void getUserInfoResultCallCreator(boolean result, String params) {
        return;
    }

    /**
     * 请求积分数据
     **/
    public void getIntegralData() {
        GameManager.getInstance().getIntegralData();
    }

    /**
     * 开启积分界面
     **/
    public void openIntegralActivity() {
        GameManager.getInstance().openIntegralActivity();
    }

    /**
     * 上报积分
     **/
    public void reportIntegral(String params) {
        GameManager.getInstance().reportIntegral(params);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // The arguments are the red, green, blue, alpha, depth and stencil sizes: RGB565 color
        // with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here until onDestroy, event and adevent receive posts on the main thread.
        EventBus.getDefault().register(this);

        initSdkManager();

        // initSdkManager runs first, so GameManager already observes the tracker's Lifecycle when
        // the tracker's onCreate is called.
        activityDelegate.onCreate(savedInstanceState, this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return activityDelegate.getLifecycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        activityDelegate.onDestroy();
        isTaskRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        sdkManager.setKeyEnable(sdkManager.isKey(),600);
        activityDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Key events are refused while the activity is paused, until onResume sets the flag again.
        sdkManager.setKeyEnable(false, 0);
        activityDelegate.onPause(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(CodedArgs args) {
        do{
            if(args == null) { return;}
            Object[] objects = args.getArgs();
            int code = args.getCode();
            switch (code){
                case 0: // 登录结果
                    loginResultCallCocos2dx((boolean)objects[0]);
                    break;
                case 1:
                case 2: // 用户信息结果
                    getUserInfoResultCallCocos2dx((boolean)objects[0], (String)objects[1]);
                    break;
                case 11: // 支付结果
                    PayResultCallCocos2dx((String) objects[0], (int)objects[1], (String) objects[2]);
                    break;
                case 14: // CDKEY 结果
                    requestCDKeyCallCocos2dx((String)objects[0],(String)objects[1],(String)objects[2]);
                    break;
            }
        }while (false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(SessionRecord record) {
        if(record == null) return;
        final String adName = record.getName();
        final String kind = record.getKind();
        final int mode =  record.getMode();
        LogUtil.logDebugMessage("adevent", "广告回调xxx code:"+record.getPriority()+",adName:"+adName);
        do {
            if(record.getPriority() == 0) { // 点击
                AdClickedCall(adName);
                break;
            }
            if(record.getPriority() == 3 ) { // 关闭
                // kind must not be null, and a banner close sends nothing to native code.
                if(!kind.equals("banner")){ // banner 无奖励
                    if(mode == 0 ){
                        AdResultCall(true, record);
                    }else{
                        AdResultCall(false, record);
                    }
                }
                break;
            }

        }while (false);
    }

    @Override
    public void onStart() {
        super.onStart();
        activityDelegate.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        activityDelegate.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        activityDelegate.maybeShowAd(hasFocus);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false without calling super reports the key as not handled and skips the base
        // class's handling.
        if(!sdkManager.getKeyEnable()){
            return false;
        }
        return super.onKeyUp(keyCode,event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(!sdkManager.getKeyEnable()){
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onStop() {
        super.onStop();
        activityDelegate.onStop();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the platform's default back behaviour, such as finishing the
        // activity, does not run; only the tracker's release runs.
        activityDelegate.release();
    }

    /**
     * Removes only the first entry whose id field equals id.
     */
    public static synchronized void ClearPayList(int id)
    {
        for (int i = 0; i < payList.size(); i++) {
            String str = payList.get(i);
            // The '#' after the id stops id 1 from matching an entry such as "12#Paysuccess#x".
            if(str.startsWith(id + "#")){
                payList.remove(i);
                break;
            }
        }
    }

    public static synchronized String GetPayList()
    {
        if(payList.size() < 1){
            return "";
        }

        // Entries are joined with '$', so ["5#Paysuccess#a", "7#Paysuccess#b"] becomes
        // "5#Paysuccess#a$7#Paysuccess#b"; the list itself is not changed.
        StringBuilder des  = new StringBuilder("" + payList.get(0));
        for (int i = 1; i < payList.size(); i++) {
            des.append("$");
            des.append(payList.get(i));
        }

        return des.toString();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        activityDelegate.onNewIntent(this, intent);
    }

    public void requestIntegralDataCallCreator(String cmd, String params) {
        return;
    }

}
