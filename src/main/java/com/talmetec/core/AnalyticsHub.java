/*
 * Fans out app lifecycle hooks and game events to a list of AnalyticsProvider objects, and mirrors
 * some events to AppTracker as behavior records. The list is filled only in
 * applicationAttachBaseContext, which parses a set of asset entries as XML, pulls a class name
 * from each and instantiates the classes that implement AnalyticsProvider, so any dispatch made
 * before that call reaches no provider. recordBehavior checks once whether AppTracker can be
 * obtained and keeps the answer in bridgeState. init runs its body once per instance and sends
 * extra events, one of them gated by a stored integer.
 */
package com.talmetec.core;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.analytics.bridge.AnalyticsProvider;
import app.assetcache.EncryptedAssetLoader;
import app.assetcache.KeyValueStore;
import app.assetcache.SdkInitializer;
import app.base.InstanceRegistry;
import app.crypto.SecureStore;
import app.tracker.AppTracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jqhohr.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AnalyticsHub extends InstanceRegistry {
    /**
     * Casts whatever the registry holds for this class, so a different type stored there would
     * throw ClassCastException here.
     */
    public static AnalyticsHub getInstance() {
        return (AnalyticsHub) getInstance(AnalyticsHub.class);
    }

    /**
     * Providers in load order. Every dispatch loop iterates this list directly, so adding a
     * provider during a dispatch would make the for-each throw ConcurrentModificationException.
     */
    private final List<AnalyticsProvider> listeners = new ArrayList<>();
    /**
     * Three states: -1 not yet probed, 0 probe failed, 1 AppTracker usable. It is set to 0 before
     * probing, so a probe that throws is never retried.
     */
    private int bridgeState = -1;

    // Collects listener class names from the bundled XML descriptors and instantiates them.
    private void loadListeners(Context context) {
        // Duplicate names are dropped before instantiation, so a class named by several entries
        // yields one provider per load.
        List<String> classnames = new ArrayList<>();
        try {
            // The directory name passes through SecureStore before lookup, so the loader is given
            // the transformed form rather than the plain one.
            List<String> xmls = EncryptedAssetLoader
                    .loadDirectoryEntries(context,
                            SecureStore.getShared().encrypt(XorDecoder.decodeXor(new byte[]{}, 236)));
            // A null or empty result returns early and leaves listeners unchanged.
            if (xmls == null || xmls.size() == 0) return;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder;
            Document document;
            Element rootElement;
            Element listenerElement;
            for (String xml : xmls) {
                builder = factory.newDocumentBuilder();
                // Each entry is the document text itself, turned into bytes with the platform
                // default charset.
                document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
                rootElement = document.getDocumentElement();
                if (rootElement == null) continue;
                // Only the first element with this tag is read, and an entry without one is
                // skipped.
                listenerElement = (Element) rootElement
                        .getElementsByTagName(XorDecoder.decodeXor(new byte[]{}, 164))
                        .item(0);
                if (listenerElement == null) continue;
                if (!classnames.contains(listenerElement.getTextContent())) {
                    classnames.add(listenerElement.getTextContent());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        for (String classname : classnames) {
            loadListener(classname, context);
        }
    }

    private void loadListener(String classname, Context context) {
        if (classname == null) return;
        // Classes are resolved through this class's own loader, so providers must be visible to
        // it.
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<AnalyticsProvider> baseInterface = AnalyticsProvider.class;
            Class<?> loadListener = classLoader.loadClass(classname);

            // Classes that do not implement AnalyticsProvider are skipped. newInstance needs an
            // accessible no-arg constructor, and any failure, including an unknown class, is
            // swallowed so other names still load.
            if (baseInterface.isAssignableFrom(loadListener)) {
                AnalyticsProvider listener = (AnalyticsProvider) loadListener.newInstance();
                listeners.add(listener);
            }
        } catch (Exception e) {
        }
    }

    public void recordBehavior(String name, HashMap<String, String> param) {
        if (bridgeState == -1) {
            bridgeState = 0;
            try {
                AppTracker.getInstance();
                bridgeState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Tracker calls happen only after a successful probe. With state 0 the event is dropped.
        if (bridgeState == 1) {
            AppTracker.getInstance().keyBehaviorEvent(name, param);
        }
    }

    public void activityOnActivityResult(Activity activity, int i, int resultCode, Intent intent) {
        for (AnalyticsProvider l:listeners) l.onActivityResult(activity,i,resultCode,intent);
    }
    public void activityOnCreate(Activity activity) {
        for (AnalyticsProvider l:listeners) l.onCreate(activity);
    }
    public void activityOnDestroy(Activity activity) {
        for (AnalyticsProvider l:listeners) l.onDestroy(activity);
    }
    public void activityOnPause(Activity activity) {
        for (AnalyticsProvider l:listeners) l.onPause(activity);
    }
    public void activityOnResume(Activity activity) {
        for (AnalyticsProvider l:listeners) l.onResume(activity);
    }
    public void applicationAttachBaseContext(Application application, Context c) {
        // Loading must precede the dispatch below. The list is never cleared, so a second call
        // adds every provider again.
        loadListeners(application);
        for (AnalyticsProvider l:listeners) l.applicationAttachBaseContext(application);
    }
    public void applicationOnCreate(Application application) {
        for (AnalyticsProvider l:listeners) l.applicationOnCreate(application);
    }
    public void bonus(double amount, int source) {
        for (AnalyticsProvider l:listeners) l.bonus(amount,source);
    }
    public void bonus(String item, int i, double price, int source) {
        for (AnalyticsProvider l:listeners) l.bonus(item,i,price,source);
    }
    public void buy(String item, int count, double price) {
        for (AnalyticsProvider l:listeners) l.buy(item,count,price);
    }
    public void crashUpload(String name, HashMap<String, Object> data) {
        // A provider that throws ends the loop, so providers after it miss this call.
        try {
            for (AnalyticsProvider l:listeners) l.crashUpload(name,data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public void event(Context c, String eventId) {
        // Event IDs with the decoded prefix are rewritten into the map form. With a split count of
        // 55 the first key gets "40" plus a second fixed pair, and with 12 a different key gets
        // "12". Either way a last key holds the raw count, and the map overload is used instead of
        // the two-argument one.
        if (!TextUtils.isEmpty(eventId)
                && eventId.startsWith(StringDecoder.decodeString(new byte[]{}, 94))) {
            HashMap<String, String> param = new HashMap<>();
            int splitMaxCount = SdkInitializer.getInstance()
                    .getSplitMaxCount();
            if (splitMaxCount > 40) {
                param.put(StringDecoder.decodeString(new byte[]{}, 245), "" + 40);
                param.put(StringDecoder.decodeString(new byte[]{}, 153),
                        XorDecoder.decodeXor(new byte[]{}, 167));
            } else {
                param.put(XorDecoder.decodeXor(new byte[]{}, 103), "" + splitMaxCount);
            }
            param.put(StringDecoder.decodeString(new byte[]{}, 243), "" + splitMaxCount);
            event(c, eventId, param);
        } else {
            // Other IDs reach providers in the plain form and are recorded with no parameters.
            for (AnalyticsProvider l : listeners) l.event(c, eventId);
            recordBehavior(eventId, (HashMap<String, String>) null);
        }
    }

    public void event(Context c, String eventId, String value) {
        // A null value falls back to the two-argument form, including its prefix handling.
        if (value == null) {
            event(c, eventId);
            return;
        }
        for (AnalyticsProvider l : listeners) l.event(c, eventId, value);
        // The behavior record maps the event ID to its own value.
        HashMap<String, String> map = new HashMap<>(1);
        map.put(eventId, value);
        recordBehavior(eventId, map);
    }

    public void event(Context c, String eventId, HashMap<String, String> params) {
        try {
            // A null params makes this copy throw NullPointerException, which is caught below, so
            // nothing is sent. Each provider and the tracker get a separate copy, so changes one
            // makes are not seen by the others.
            HashMap<String, String> clone = new HashMap<>(params);
            for (AnalyticsProvider l : listeners) {
                l.event(c, eventId, new HashMap<String, String>(clone));
            }
            recordBehavior(eventId, new HashMap<String, String>(clone));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void eventValue(Context c, String eventId, HashMap<String, String> params, int i) {
        for (AnalyticsProvider l:listeners) l.eventValue(c,eventId,params,i);
    }
    public void failLevel(String level, String detail) {
        for (AnalyticsProvider l:listeners) l.failLevel(level,detail);
        // The behavior name is a fixed prefix followed by the level text, e.g. a level "3" yields
        // prefix plus "3".
        recordBehavior(StringDecoder.decodeString(new byte[]{}, 235) + level, (HashMap<String, String>) null);
    }
    public void finishLevel(String level, String detail) {
        for (AnalyticsProvider l:listeners) l.finishLevel(level,detail);
        recordBehavior(StringDecoder.decodeString(new byte[]{},15) + level, (HashMap<String, String>) null);
    }

    /**
     * Guards init only. It does not affect listener loading.
     */
    private boolean initialized = false;

    public void init(Context c) {
        // The flag is set before providers run, so a repeat call returns at once even if a
        // provider throws.
        if (!initialized) {
            initialized = true;
        } else {
            return;
        }
        for (AnalyticsProvider l:listeners) l.init(c);
        int i = KeyValueStore
                .getInt(StringDecoder.decodeString(new byte[]{}, 187), 0);
        // The key read here and the key written below are produced by different decoders, so this
        // branch repeats on later runs unless both resolve to the same stored entry.
        if (i == 0) {
            KeyValueStore.putInt(XorDecoder.decodeXor(new byte[]{}, 218), 1);
            event(c, XorDecoder.decodeXor(new byte[]{}, 226));
        }
        // Sent on every run of the init body, after the gated event.
        this.event(c, StringDecoder.decodeString(new byte[]{}, 109));
    }

    public void limitedEvent(Context c, String eventId, HashMap<String, String> params) {
        // Unlike event, the caller's map is changed in place. Four device fields are added, one
        // shared map goes to all providers, and nothing is sent to AppTracker.
        if (params == null) params = new HashMap<>();
        params.put(StringDecoder.decodeString(new byte[]{},167), DeviceInfo.getDeviceLabel());
        params.put(XorDecoder.decodeXor(new byte[]{}, 103), "" + DeviceInfo.getDeviceScore());
        params.put(XorDecoder.decodeXor(new byte[]{}, 146), "" + DeviceInfo.getDeviceRank());
        params.put(StringDecoder.decodeString(new byte[]{}, 187), "" + DeviceInfo.getDeviceFlag());
        for (AnalyticsProvider l : listeners) l.event(c, eventId, params);
    }

    public void onPageEnd(String pageName) {
        for (AnalyticsProvider l:listeners) l.onPageEnd(pageName);
    }
    public void onPageStart(String pageName) {
        for (AnalyticsProvider l:listeners) l.onPageStart(pageName);
    }
    public void pay(double money,double coin,int source) {
        for (AnalyticsProvider l:listeners) l.pay(money,coin,source);
    }
    public void pay(double money, String item, int count, double price, int source) {
        for (AnalyticsProvider l:listeners) l.pay(money,item,count,price,source);
    }

    public void profileSignIn(String userId) {
        for (AnalyticsProvider l:listeners) l.profileSignIn(userId);
    }
    public void profileSignIn(String userId, String provider) {
        for (AnalyticsProvider l:listeners) l.profileSignIn(userId,provider);
    }
    public void profileSignOff() {
        for (AnalyticsProvider l:listeners) l.profileSignOff();
    }

    /**
     * As with crashUpload, a throwing provider stops delivery to the ones after it.
     */
    public void realTimeUpload(String name, HashMap<String, Object> data) {
        try {
            for (AnalyticsProvider l:listeners) l.realTimeUpload(name,data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public void setAccountId(String accountId) {
        for (AnalyticsProvider l:listeners) l.setAccountId(accountId);
    }
    public void setFirstLaunchEvent(Context context, List<String> events) {
        for (AnalyticsProvider l:listeners) l.setFirstLaunchEvent(context,events);
    }
    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsProvider l:listeners) l.setOpenGLContext(gl);
    }
    public void setPlayerLevel(int level) {
        for (AnalyticsProvider l:listeners) l.setPlayerLevel(level);
        // Records a prefixed behavior name only after all providers return, so a provider that
        // throws skips the record.
        recordBehavior(StringDecoder.decodeString(new byte[]{},188) + level, (HashMap<String, String>) null);
    }

    public void startLevel(String level) {
        for (AnalyticsProvider l:listeners) l.startLevel(level);
        // Same prefix-plus-value scheme as failLevel, with its own prefix.
        recordBehavior(StringDecoder.decodeString(new byte[]{} , 186) + level, (HashMap<String, String>) null);
    }

    public void trackCommonParameter(Map<String, Object> parameters) {
        for (AnalyticsProvider l:listeners) l.trackCommonParameter(parameters);
    }
    public void trackCustomParameter(String parameter) {
        for (AnalyticsProvider l:listeners) l.trackCustomParameter(parameter);
    }
    public void use(String item, int count, double price) {
        for (AnalyticsProvider l:listeners) l.use(item,count,price);
    }
}
