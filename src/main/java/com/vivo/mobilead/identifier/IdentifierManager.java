/*
 * Lazily created singleton that caches OAID, VAID and a brand state. Each getter returns its
 * cached value if it has one. On a matching manufacturer it reads the value synchronously through
 * IdentityFacade. Otherwise it calls init, which starts MdidSdkHelper with a proxy listener and
 * registers a callback with IdentifierRegistry. Those results arrive later and are written into
 * the fields, so a getter can return null on that path. setContext must supply a context before
 * the getters run, since they pass it on.
 */
package com.vivo.mobilead.identifier;

import guard.runtime.strings.codec.core.ByteStringDecoder;
import guard.runtime.strings.codec.core.KeyedStringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.config.IdentityFacade;
import com.vivo.mobilead.diagnostics.IdentifierRegistry;
import com.vivo.mobilead.diagnostics.OaidCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 获取 OAID、VAID 等设备标识的单例
 **/
public class IdentifierManager {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile IdentifierManager instance;
    private String oaid;
    private String vaid;
    /**
     * -1 means not yet queried; queryBrandState only yields 0, 1 or 2.
     */
    private int brandState = -1;
    private Context context;
    private boolean idSupported;
    /**
     * Set on entry to init and cleared when the listener fires or SDK setup throws, so repeated
     * calls in between return early.
     */
    private volatile boolean initializing = false;

    /**
     * On success this stores the OAID; on failure it changes only idSupported and leaves oaid as
     * it was.
     */
    private OaidCallback callback = new OaidCallback() {
        @Override
        public void onFailure(Exception e) {
            idSupported = false;
        }

        @Override
        public void onSuccess(String s) {
            idSupported = true;
            oaid = s;
        }
    };

    private IdentifierManager() {
    }

    public static IdentifierManager getInstance() {
        if (instance == null) {
            synchronized (IdentifierManager.class) {
                if (instance == null) {
                    instance = new IdentifierManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化级IdSupplier.jar包初始化
     *
     * @param context
     */
    public void init(Context context) {
        //加锁
        if (initializing) {
            return;
        }

        try {
            initializing = true;
            try {
                // If any of these classes is missing, the throw skips the listener and InitSdk and
                // jumps to the inner catch.
                Class.forName(ByteStringDecoder.decode(new byte[]{}, 142));
                Class.forName(KeyedStringDecoder.decode(new byte[]{}, 42));
                Class.forName(KeyedStringDecoder.decode(new byte[]{}, 4));

                // A dynamic proxy handles every listener method the same way, by argument count
                // rather than by method name.
                IIdentifierListener idListener = (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class
                        .getClassLoader(), new Class<?>[]{IIdentifierListener.class}, new InvocationHandler() {

                    // Ignores any argument that is not an IdSupplier and swallows errors from its
                    // getters.
                    private void readIds(Object supplier) {
                        if (supplier instanceof IdSupplier) {
                            IdSupplier idSupplier = (IdSupplier) supplier;
                            try {
                                oaid = idSupplier.getOAID();
                                vaid = idSupplier.getVAID();
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {


                        if (args != null) {
                            // With one argument that argument is the supplier; with two, the
                            // second one is.
                            if (args.length == 1) {
                                // 返回一个参数
                                readIds(args[0]);
                            } else if (args.length == 2) {
                                // 返回两个参数
                                readIds(args[1]);
                            }
                        }

                        // Cleared after every callback, even one with no arguments, so a later
                        // init can run again.
                        initializing = false;
                        //释放锁

                        return null;
                    }
                });
                MdidSdkHelper.InitSdk(context, true, idListener);

            } catch (Throwable t) {
                // Reset here so a later getter can retry init.
                initializing = false;
                //释放锁
                sdklog.core.SdkLog.warn(ByteStringDecoder.decode(new byte[]{}, 42), KeyedStringDecoder.decode(new byte[]{}, 13));
            }
            // Runs whether or not SDK setup succeeded; the outer catch swallows any exception it
            // raises.
            IdentifierRegistry.register(context, callback);
        } catch (Exception e) {
        }

    }

    /**
     * Example: oaid is empty on a matching device, so it is read via getFirstId and cached. On any
     * other device init runs and the current, possibly null, value is returned.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isSupportedManufacturer()) {
                oaid = IdentityFacade.getFirstId(context);
            } else {
                init(context);
            }
        }
        return oaid;
    }

    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isSupportedManufacturer()) {
                vaid = IdentityFacade.getSecondId(context);
            } else {
                init(context);
            }
        }
        return vaid;
    }

    /**
     * Cached once set; on a non-matching manufacturer the query is never made and -1 is returned.
     */
    public int getBrandState() {
        if (brandState == -1 && isSupportedManufacturer()) {
            brandState = queryBrandState(context);
        }
        return brandState;
    }

    private int queryBrandState(Context context) {
        // Stays 2 when the id matches neither string, when it is null, or when the lookup throws.
        int brandState = 2;
        try {
            String s = IdentityFacade.getFourthId(context);
            if (KeyedStringDecoder.decode(new byte[]{}, 176).equals(s)) {
                brandState = 1;
            } else if (ByteStringDecoder.decode(new byte[]{}, 227).equals(s)) {
                brandState = 0;
            }
        } catch (Exception e) {

        }
        return brandState;
    }

    /**
     * A null or empty manufacturer returns false; otherwise the lowercased name is tested with
     * contains for one token and startsWith for the other.
     */
    private static boolean isSupportedManufacturer() {
        boolean isPermit = false;
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        if (manufacturer.toLowerCase().contains(ByteStringDecoder.decode(new byte[]{}, 225))) {
            isPermit = true;
        } else if (manufacturer.toLowerCase().startsWith(ByteStringDecoder.decode(new byte[]{}, 15))) {
            isPermit = true;
        }
        return isPermit;
    }

    public void setContext(Context context) {
        // Null contexts and contexts without an application context are ignored, and the previous
        // context is kept.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;
    }
}
