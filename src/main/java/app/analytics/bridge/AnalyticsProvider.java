/*
 * Defines the contract an analytics backend fills in: Activity and Application lifecycle hooks,
 * level progress, item and currency flows, account sign-in, named events and a GL rendering
 * context. Every abstract method must be implemented by a subclass. The account id, common and
 * custom parameter, first-launch, upload and page hooks have empty bodies here. A subclass
 * overrides only those it supports, and calls to the rest do nothing.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsProvider {

    /**
     * The boolean result lets a caller tell whether setup succeeded; what true or false means is
     * decided by each subclass.
     */
    public abstract boolean init(Context context);


    ////////////////////////生命周期开始////////////////////////
    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    ////////////////////////生命周期结束////////////////////////


    ////////////////////////Application生命周期开始////////////////////////
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);
    ////////////////////////Application生命周期结束////////////////////////


    ////////////////////////应用数据开始////////////////////////
    public abstract void startLevel(String levelId);

    /**
     * Takes the same levelId as startLevel, so a backend can pair a start with its outcome; result
     * is a free-form string.
     */
    public abstract void finishLevel(String levelId, String result);

    public abstract void failLevel(String levelId, String result);

    public abstract void use(String item, int number, double price);

    public abstract void buy(String item, int number, double price);

    /**
     * This overload records number units of item at price, with a separate money amount; source is
     * an int code whose values are defined by callers.
     */
    public abstract void pay(double money, String item, int number, double price, int source);

    /**
     * This overload records only cash and coin totals, with no item.
     */
    public abstract void pay(double cash, double coin, int source);

    /**
     * Item bonus, mirroring pay's item form but with no money amount.
     */
    public abstract void bonus(String item, int number, double price, int source);

    /**
     * Coin-only bonus, mirroring the cash-and-coin form of pay.
     */
    public abstract void bonus(double coin, int source);

    ////////////////////////应用数据结束////////////////////////

    ////////////////////////账号开始////////////////////////
    public abstract void profileSignIn(String accountType);

    /**
     * Adds an account id to the type-only sign-in above.
     */
    public abstract void profileSignIn(String accountType, String accountId);

    public abstract void profileSignOff();

    ////////////////////////账号结束////////////////////////

    public abstract void setDebugMode(boolean isDebugModel);

    ////////////////////////事件开始////////////////////////

    public abstract void event(Context context, String eventName);

    /**
     * Adds a single label string to the plain named event.
     */
    public abstract void event(Context context, String eventName, String eventLabel);

    /**
     * Takes String-to-String properties, unlike realTimeUpload and crashUpload, which take Object
     * values.
     */
    public abstract void event(Context context, String eventName, HashMap<String, String> eventProperty);

    /**
     * The same as the map form of event plus an int duration, whose unit is not fixed by this
     * class.
     */
    public abstract void eventValue(Context context, String eventName, HashMap<String, String> eventProperty, int duration);
    ////////////////////////事件结束////////////////////////

    ////////////////////////渲染上下文开始////////////////////////

    public abstract void setOpenGLContext(GL10 gl);
    ////////////////////////渲染上下文结束////////////////////////



    ////////////////////////定制量化埋点开始////////////////////////
    public void setAccountId(String accountId) {

    }
    /**
     * Abstract, unlike setAccountId just above, which has an empty default body, so every subclass
     * must supply it.
     */
    public abstract void setPlayerLevel(int i);
    ////////////////////////定制量化埋点结束////////////////////////


    public void trackCommonParameter(Map<String, Object> map) {
    }

    /**
     * The default body ignores both arguments.
     */
    public void setFirstLaunchEvent(Context mContext, List<String> names) {

    }

    public void trackCustomParameter(String key) {

    }

    /**
     * Empty by default, so events sent here are dropped unless a subclass overrides it.
     */
    public void realTimeUpload(String eventName, HashMap<String, Object> eventProperty) {

    }

    /**
     * Same shape as realTimeUpload, and likewise a no-op unless overridden.
     */
    public void crashUpload(String eventName, HashMap<String, Object> eventProperty) {

    }

    /**
     * onPageStart and onPageEnd are meant to be called as a pair with the same pageName; both are
     * empty here.
     */
    public void onPageStart(String pageName) {

    }

    public void onPageEnd(String pageName) {

    }
}
