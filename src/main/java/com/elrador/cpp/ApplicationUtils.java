/*
 * Static helpers that report the device locale, country, time zone offset, OS version and screen
 * cutout insets, open mail and store pages, copy text, and build IDs and flag emoji. They also
 * read game switch values through GameManager and JsonSettings, and declare the native callback
 * for switch initialization, which AppActivity invokes on the GL thread.
 */
package com.elrador.cpp;

import OOooo.oO0O0o0.ui.GameManager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;

import com.settings.JsonSettings;
import com.jqhohr.DeviceInfo;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ApplicationUtils {

    public static void openDebug() { //debug模式
    }

    public static void cpp_copyToClipboard(String text) {
        DeviceInfo.copyToClipboard(text);
    }

    public static String cpp_toUppercase(String text) {
        return text.toUpperCase();
    }

    public static String cpp_toLowercase(String text) {
        return text.toLowerCase();
    }

    public static String cpp_getCurrentCountry() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country;
    }

    public static String cpp_getCurrentLocaleCode() {
        Locale locale = Locale.getDefault();
        return locale.toString();
    }

    public static String cpp_getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String cpp_getCountryEmoji(String inCountryCode) {
        // The input must not be null. An empty code falls back to the device country, and a code
        // shorter than two characters gives "".
        String countryCode = inCountryCode.isEmpty() ? cpp_getCurrentCountry() : inCountryCode;
        countryCode = countryCode.toUpperCase();
        if (countryCode.length() < 2) {
            return "";
        }

        // 支持 A-Z 字符；如果不支持，则返回空字符串
        int firstLetter = Character.codePointAt(countryCode, 0) - 'A' + 0x1F1E6;
        int secondLetter = Character.codePointAt(countryCode, 1) - 'A' + 0x1F1E6;
        // Only the first two characters are checked, so the rest of a longer code such as "USA" is
        // ignored.
        if (!Character.isLetter(countryCode.charAt(0)) || !Character.isLetter(countryCode.charAt(1))) {
            return "";
        }
        return new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondLetter));
    }

    public static int cpp_getTimezoneOffset() {
        long millis = new Date().getTime();
        TimeZone tz = TimeZone.getDefault();
        // getOffset includes any daylight saving in effect now; a zone at UTC+8 gives 28800000 ms,
        // which is returned as 28800.
        return tz.getOffset(millis) / 1000; // 返回秒数偏移
    }

    public static float cpp_getTopPadding() {
        Activity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
        float topPadding = 0;
        // Cutout insets need API 28, and getRootWindowInsets needs the decor view attached, so the
        // activity window must already be showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                // The inset is in pixels, not density-independent units.
                topPadding = displayCutout.getSafeInsetTop();
            }
        } else {
            int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");

            // 状态栏存在吗？
            if (statusBarHeightId > 0) {
                // 读取的值不参与结果，低版本始终返回 0
                float physicalPixels = activity.getResources().getDimension(statusBarHeightId);
                float densityDpi = activity.getResources().getDisplayMetrics().density;
            }
        }
        return topPadding;
    }

    public static float cpp_getBottomPadding() {
        float bottomPadding = 0;
        // Below API 28 the bottom padding is always 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
            DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                bottomPadding = displayCutout.getSafeInsetBottom();
            }
        }
        return bottomPadding;
    }

    public static void cpp_openEmail(String email, String subject) {
        // Only the subject is URI-encoded; the address is inserted as given.
        String uriText =
                "mailto:" + email +
                        "?subject=" + Uri.encode(subject);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(uriText));
        try {
            // If no app handles mailto, the exception is caught and the call does nothing.
            AppActivity.getContext().startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // 没有可以发送电子邮件的应用
        }
    }

    public static void cpp_askReview(String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            // The market: scheme needs a store app; when none is installed, the catch retries with
            // the web store page, and that second start has no catch of its own.
            AppActivity.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            AppActivity.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static String cpp_generateUniqueIdentifier() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
    public static void JavaInitGameSwitch(){
        //初始化后台开关
        GameManager.getInstance().initGameConfig(1);
    }
    /**
     * Native implementation; AppActivity calls it on the GL thread with "0" when event code 4
     * arrives.
     */
    public static native void InitGameSwitchCallBack(String result);

    public static boolean JavaGetAuditSwitch(){
        String vlogo = JsonSettings.getValue("vlogo");
        boolean isAudit = false;
        if(!TextUtils.isEmpty(vlogo)){
            // Returns true only when vlogo is exactly "0"; a null, empty or any other value gives
            // false.
            isAudit = vlogo.equals("0");
        }
        return isAudit;
    }

    /**
     * An empty value is not returned; defValue is returned instead.
     */
    public static String JavaGetGameSwitch(String key,String defValue){
        String value = GameManager.getInstance().getConfigValue(key);
        Log.d("JavaGetGameSwitch",value);
        // TextUtils.isEmpty also treats null as empty, so a key with no value returns defValue
        // too.
        if(!TextUtils.isEmpty(value)){
            return value;
        }else{
            Log.d("JavaGetGameSwitch","====");
            return defValue;
        }
    }
}
