/*
 * Abstract contract for a social login provider. Subclasses must report their type, support, init
 * and login state, and supply login and user-info handlers. They must also implement login,
 * logout, sharing, permission prompting and activity-result handling. The lifecycle hooks mirror
 * activity callbacks so a host can forward them. Init, invite and the other optional features
 * default to no-ops, null or false. showText is the only default with an effect: it shows a short
 * toast.
 */
package com.torletor.api;

import app.core.service.StatusHandler;
import app.core.service.AdListener;
import app.reporting.AppController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public abstract class SocialLoginApi {

    public abstract int getType();

    public abstract boolean isSupport();

    public abstract boolean isInited();

    public abstract boolean isLogined();


    public abstract StatusHandler getLoginResult();

    public abstract StatusHandler getUserInfo();

    /**
     * 获取Api当前的Appid
     * @return @Nullable Appid字符串
     */
    public String getAppid() {
        return null;
    }

    public abstract void updateUserInfo(AdListener listener);

    public abstract void updateUserInfo(AdListener listener, int ui);

    /**************************************************************************
     *                                                                        *
     *                    Activity生命周期                                     *
     *                                                                        *
     *************************************************************************/

    public void onCreate(@NonNull Activity activity) {
    }

    public void onNewIntent(@NonNull Activity activity, @NonNull Intent intent) {
    }

    public void onStart(@NonNull Activity activity) {
    }

    public void onResume(@NonNull Activity activity) {
    }

    public void onPause(@NonNull Activity activity) {
    }

    public void onStop(@NonNull Activity activity) {
    }

    public void onRestart(@NonNull Activity activity) {
    }

    public void onDestroy(@NonNull Activity activity) {
    }

    public void onSaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }


    /**
     * Unlike the other lifecycle hooks this one is abstract, so every provider must decide how to
     * handle results returned to the activity.
     */
    public abstract void onActivityResult(
            @NonNull Activity activity,
            int requestCode,
            int resultCode,
            @Nullable Intent data);

    public void onConfigurationChanged(@NonNull Activity activity, @Nullable Configuration newConfig) {
    }


    /**************************************************************************
     *                                                                        *
     *                    Common                                              *
     *                                                                        *
     *************************************************************************/

        /***********************************************************************
         * function: 权限相关调用
         **********************************************************************/

    public   abstract void logout();


    /**
     * @param permission 权限类型
     * @param message 提示消息
     * @param onAdListener 回调
     */
    public abstract void askPeopleForSomething(int permission, @NonNull String[] deniedPermissionArray, String  message, String tipMsg, AdListener onAdListener);

    /**************************************************************************
     *                                                                        *
     *                    初始化                                              *
     *                                                                        *
     *************************************************************************/

    public void init(Context context, Runnable runnable) {

    }

    /**
     * Null by default, meaning the provider supplies no base info.
     */
    public HashMap<String, String> getBaseInfo(){
        return null;
    }

    /**
     * Abstract, while the overload below that takes a type does nothing by default and does not
     * delegate here. A provider with several login modes must override that overload separately.
     */
    public abstract void login(AdListener listener);

    public void login(int type, AdListener listener){

    }

    public abstract void share(HashMap<String, String> params, AdListener listener);

    public void launchMiniProgram(String path,  String appId) {
    }

    public void setUserInfo(HashMap<String, String> info) { }

    /**
     * Returns a boxed Boolean, false by default, matching the invite methods below, which do
     * nothing unless overridden.
     */
    public Boolean inviteEnable() {
        return false;
    }
    /**
     * The two invite overloads are independent no-ops; neither calls the other.
     */
    public void invite(HashMap<String, String> info, AdListener listener) {
    }

    public void invite(HashMap<String, String> info) {
    }

    public void openWxCustomer(String tipMsg, String url,  AdListener listener) {
    }

    public void showText(String text) {
        // Uses the context held by the app controller rather than an activity. Toast creation
        // needs a thread with a looper, normally the main thread.
        Toast.makeText(AppController.getController().getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void openApplication() {

    }
}
