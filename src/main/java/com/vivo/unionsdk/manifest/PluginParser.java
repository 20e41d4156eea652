/*
 * Reads the host app's own installed package file through reflection and collects its activities,
 * receivers, services, a list of names and the application meta-data into an AppConfigLoader.
 * parsePluginPackage finds the app's sourceDir, builds a parser object from a class named by a
 * decoded string, and calls its parse method with an argument list chosen by SDK level. It then
 * reads five fields from the parse result and hands each to an add helper. Any reflective failure
 * is logged and returns null, so callers get a loader only when every step succeeded.
 */
package com.vivo.unionsdk.manifest;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.AppConfigLoader;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PluginParser {
    /**
     * Returns null when the app's own ApplicationInfo cannot be found or when any step of the
     * parse throws; otherwise returns the filled loader.
     */
    @SuppressWarnings("unchecked")
    public static AppConfigLoader parsePluginPackage(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            AppConfigLoader appConfig = new AppConfigLoader();
            // SDK 21 is the cut-off. Below it the parser is built with the APK path and its parse
            // method takes file, path, metrics and flags. From 21 on it uses a no-argument
            // constructor and a (File, int) method.
            boolean preLollipop = Build.VERSION.SDK_INT < 21;
            Object packageParser = invokeConstructor(StringDecoder.decodeString(new byte[]{}, 138), preLollipop ? new Class[]{ String.class } : null, preLollipop ? new Object[]{ applicationInfo.sourceDir } : null);
            Method parsePackageMethod = null;
            if (preLollipop) {
                parsePackageMethod = findMethod(packageParser, XorDecoder.decodeXor(new byte[]{}, 82), File.class, String.class, DisplayMetrics.class, Integer.TYPE);
            } else {
                parsePackageMethod = findMethod(packageParser, XorDecoder.decodeXor(new byte[]{}, 150), File.class, Integer.TYPE);
            }
            // Metrics are reset to defaults because the older parse signature needs a
            // DisplayMetrics argument; the newer branch does not pass them.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Object pkgParserPkg;
            if (preLollipop) {
                // Flags are 0 in both branches.
                pkgParserPkg = parsePackageMethod.invoke(packageParser, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, metrics, 0);
            } else {
                pkgParserPkg = parsePackageMethod.invoke(packageParser, new File(applicationInfo.sourceDir), 0);
            }
            // Field names come from decoded strings; findField looks only at fields declared on
            // the result's own class.
            Object activities = findField(pkgParserPkg, StringDecoder.decodeString(new byte[]{}, 193)).get(pkgParserPkg);
            Object receivers = findField(pkgParserPkg, StringDecoder.decodeString(new byte[]{}, 241)).get(pkgParserPkg);
            Object serviceInfo = findField(pkgParserPkg, XorDecoder.decodeXor(new byte[]{}, 183)).get(pkgParserPkg);
            Object activityNames = findField(pkgParserPkg, StringDecoder.decodeString(new byte[]{}, 24)).get(pkgParserPkg);
            Object metaData = findField(pkgParserPkg, StringDecoder.decodeString(new byte[]{}, 115)).get(pkgParserPkg);
            // Activities and receivers share addActivities; the Boolean chooses which list of the
            // loader gets each entry.
            addActivities(appConfig, activities, Boolean.FALSE);
            addActivities(appConfig, receivers, Boolean.TRUE);
            addServices(appConfig, serviceInfo);
            // The cast is unchecked; a non-String element would throw ClassCastException inside
            // addComponentNames, which the catch below turns into a null result.
            addComponentNames(appConfig, (ArrayList<String>) activityNames);
            addMetaData(appConfig, (Bundle) metaData);
            return appConfig;
        } catch (Exception e) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 114), StringDecoder.decodeString(new byte[]{}, 155), e);
            return null;
        }
    }

    /**
     * Uses getField, so it finds only public fields but also searches superclasses, unlike
     * findField.
     */
    private static Field findPublicField(Object inst, String fieldName) throws NoSuchFieldException {
        Field field = inst.getClass().getField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * For each parsed component, reads its info object's name and theme and copies its intent
     * filters into a new ComponentInfo. A null filter list adds nothing, while a null info object
     * throws and aborts the whole parse.
     */
    @SuppressWarnings("unchecked")
    private static void addActivities(AppConfigLoader appConfig, Object activities, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> act = (ArrayList<Object>) activities;
        if (act == null) {
            return;
        }
        for (Object activity : act) {
            ActivityInfo info = (ActivityInfo) findField(activity, StringDecoder.decodeString(new byte[]{}, 253)).get(activity);
            ComponentInfo receiver = new ComponentInfo(info.name);
            receiver.setTheme(info.theme);
            ArrayList<IntentFilter> intentFilters = (ArrayList<IntentFilter>) findPublicField(activity, XorDecoder.decodeXor(new byte[]{}, 16)).get(activity);
            if (intentFilters != null) {
                for (IntentFilter intentFilter : intentFilters) {
                    receiver.addIntentFilter(intentFilter);
                }
            }
            if (isReceiver) {
                appConfig.addReceiver(receiver);
            } else {
                appConfig.addActivity(receiver);
            }
        }
    }

    /**
     * Services keep only their class name; no theme or filters are copied, so each is stored as a
     * plain ComponentEntry.
     */
    @SuppressWarnings("unchecked")
    private static void addServices(AppConfigLoader appConfig, Object services) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> servicesPkg = (ArrayList<Object>) services;
        if (servicesPkg == null) {
            return;
        }
        for (Object service : servicesPkg) {
            ServiceInfo info = (ServiceInfo) findField(service, XorDecoder.decodeXor(new byte[]{}, 41)).get(service);
            appConfig.addService(new ComponentEntry(info.name));
        }
    }

    /**
     * Adds one ComponentEntry per name in list order; duplicates are added as they appear.
     */
    private static void addComponentNames(AppConfigLoader appConfig, ArrayList<String> componentsName) {
        if (componentsName == null) {
            return;
        }
        for (String clzName : componentsName) {
            appConfig.addComponent(new ComponentEntry(clzName));
        }
    }

    /**
     * A null bundle leaves the loader's meta-data unchanged.
     */
    private static void addMetaData(AppConfigLoader appConfig, Bundle metaData) {
        if (metaData == null) {
            return;
        }
        appConfig.setMetaData(metaData);
    }

    /**
     * A null parameterTypes selects the no-argument constructor, and a null initargs calls it
     * without arguments; parsePluginPackage passes both null or both non-null together.
     */
    @SuppressWarnings("unchecked")
    private static Object invokeConstructor(String className, Class<?>[] parameterTypes, Object[] initargs) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class clz = Class.forName(className);
        Constructor cons = null;
        if (parameterTypes == null) {
            cons = clz.getDeclaredConstructor();
        } else {
            cons = clz.getDeclaredConstructor(parameterTypes);
        }
        if (initargs == null) {
            return cons.newInstance();
        } else {
            return cons.newInstance(initargs);
        }
    }

    /**
     * getDeclaredMethod searches only the target's own class, and the parameter types must match
     * exactly; setAccessible permits calling a non-public method.
     */
    private static Method findMethod(Object target, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method methodMethod = target.getClass().getDeclaredMethod(methodName, parameterTypes);
        methodMethod.setAccessible(true);
        return methodMethod;
    }

    /**
     * Looks up a field declared on the instance's own class, including non-public ones, and makes
     * it readable.
     */
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        Field field = instance.getClass().getDeclaredField(name);
        if (field == null) {
            field = instance.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }
}
