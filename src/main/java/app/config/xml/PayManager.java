/*
 * Coordinates in-app payment for the host app. It reads XML pay configs from assets to learn which
 * pay agent and plugin classes to load and which pay type each channel uses, creates those classes
 * by reflection, and sends each order to the agent whose pay type matches. The expected order is
 * prepare and then loadPlugins from applicationAttachBaseContext, followed by init from
 * activityOnCreate; each of the three is guarded by its own flag under the instance lock, so
 * repeat calls do nothing. Orders go through startPay to an agent's pay method. Finished orders
 * come back through finishOrder or deliverOrder, which notify the registered listeners on the main
 * thread and queue deliveries until an order listener exists. Activity lifecycle events are
 * forwarded to agents that report isInited, and the class also runs the exit, more-game,
 * certification and loading dialogs, which are driven by optional Runnable callbacks.
 */
package app.config.xml;

import app.assetcache.ConfigStore;
import app.bridge.ServiceLocator;
import app.carrier.config.PayParams;
import app.carrier.config.SessionManager;
import app.config.order.PayRequest;
import app.config.order.PayResponse;
import app.plugin.PluginBase;
import app.reporting.AppController;
import app.splash.SplashConfig;
import app.task.TaskExecutor;
import app.util.AssetReader;
import app.util.Logger;
import app.util.MainThread;
import app.util.Prefs;
import app.util.PrefsStore;
import app.util.UiThread;
import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;
import app.util.toast.DensityUtil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.cjyxlm.vivo.R;
import com.launcher.AppLauncher;
import com.mirovan.MiroVan;
import com.pay.fee.BasePay;
import com.qq.e.base.IStart;
import com.settings.JsonSettings;
import com.talmetec.core.AnalyticsHub;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PayManager extends PluginBase
{
    /**
     * Filled by loadPayConfig and cleared at its start; static, so every instance sees the same
     * list, and loadPlugins reads it after prepare has run.
     */
    public static final List<String> pluginClassNames = new ArrayList<>();
    /**
     * Agent class names gathered from the configs without duplicates; init loads them in this
     * order, which decides which agent findPayChannel returns first.
     */
    public static final List<String> payAgentClassNames = new ArrayList<>();
    /**
     * Cache of the last pay type; 0 means not yet read, so getSavedPayType goes to Prefs while it
     * stays 0.
     */
    public int savedPayType;
    /**
     * Maps a channel name from a config to its pay type; a config without a pay type element
     * stores 1, and a later config with the same channel overwrites the earlier value.
     */
    public final HashMap<String, Integer> channelPayTypes = new HashMap<>();
    /**
     * Set only by updateMarketType; 0 means no market pay type, which makes getDefaultPayType fall
     * back to defaultPayType.
     */
    public int marketType = 0;
    /**
     * Agents in load order, plus any added through registerChannel; lookups return the first agent
     * with a matching pay type, so a later agent with the same type is never chosen.
     */
    public final List<BasePay> payAgents = new ArrayList<>();
    /**
     * Plugins created by loadPlugins; initPayAgent removes those that report isInited, so the list
     * shrinks as plugins finish starting.
     */
    public final List<com.plugin.base.PluginBase> plugins = new ArrayList<>();
    /**
     * Orders delivered while no order listener was set; setOrderListener hands them over in
     * arrival order and then empties the list.
     */
    public final List<PayParams> pendingOrders = new ArrayList<>();
    public Runnable exitGameCallback = null;
    public Runnable openExitGameCallback = null;
    public Runnable moreGameCallback = null;
    public Runnable certificationCallback = null;
    public Runnable closeCallback = null;
    public Runnable exitDialogCallback = null;
    public Runnable privilegeGameCallback = null;
    public Runnable privilegeGameReadyCallback = null;
    /**
     * 0 means unresolved; getDefaultPayType resolves it lazily from requestedPayType once that is
     * positive.
     */
    public int defaultPayType = 0;
    /**
     * -1 marks that no pay type has been requested, so the first updatePayType call with any other
     * value triggers resolution.
     */
    public int requestedPayType = -1;
    /**
     * Last URL handed to downloadFile; updatePayType compares against it so the same URL is not
     * fetched twice.
     */
    public String downloadUrl = "";
    /**
     * The three flags are set before the guarded work runs, so a failure partway through is not
     * retried by a later call.
     */
    public boolean initialized = false;
    public boolean prepared = false;
    public boolean pluginsLoaded = false;
    public PayManager.PayAgentListener agentListener = null;
    public PayManager.OrderListener orderListener = null;
    /**
     * 0 means logged out and any positive value counts as logged in; once the value is 2,
     * setLoginStatus no longer changes it.
     */
    public int loginStatus = 0;
    public String logTag = StringDecoder.decode(new byte[]{}, 77);
    public ChannelPayManager payChannelManager = new ChannelPayManager();
    /**
     * Retries an order through the agent with pay type 13; finishOrder calls it for failed mode-1
     * orders when logged in, and nothing happens if that agent is missing or not initialized.
     */
    public PayManager.PayRequestListener payCallback = new PayManager.PayRequestListener() {
        public void onPayRequest(PayParams order) {
            BasePay agent = PayManager.this.findPayChannel(13);
            if (agent != null && agent.isInited()) {
                Logger.d(PayManager.this.logTag, ByteStringDecoder.decode(new byte[]{}, 189));
                agent.pay(AppController.getInstance().getActivity(), order);
            }

        }
    };
    /**
     * Held so hideLoadingDialog can dismiss the dialog that showLoadingDialog created; null when
     * none is tracked.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Returns the instance kept by PluginBase for this class, which handlePayRequest also uses to
     * deliver orders.
     */
    public static PayManager getInstance5() {
        return (PayManager) PluginBase.getInstance(PayManager.class);
    }

    /**
     * Returns true as soon as any agent has pay type 104, 106, 107 or 113; a null or empty list
     * gives false. init passes the result to the account manager.
     */
    public final boolean hasSpecialPayType(List<BasePay> agents) {
        if (agents != null && agents.size() != 0) {
            for (int index = 0; index < agents.size(); ++index) {
                int payType = agents.get(index).getPayType();
                if (payType == 104 || payType == 106 || payType == 107 || payType == 113) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reports only successful orders (result code 0) to AnalyticsHub, with quantity divided by 100
     * as the amount, e.g. 600 becomes 6.0. Any Throwable is caught, so an analytics failure never
     * stops finishOrder or the delayed report in deliverOrder.
     */
    public void handlePayResult(final PayParams order) {
        Logger.i(this.logTag, StringDecoder.decode(new byte[]{}, 56) + order.getResultCode());
        if (order.getResultCode() == 0) {
            try {
                AnalyticsHub.getInstance().pay((float) order.getQuantity() / 100.0F, order.getProductName(), 1, order.getQuantity(), order.getPayType());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * For example, calling with 2 and then with 1 leaves the status at 2.
     */
    public void setLoginStatus(int status) {
        if (this.loginStatus != 2) {
            this.loginStatus = status;
        }

    }

    public boolean isLoggedIn() {
        return this.loginStatus > 0;
    }

    /**
     * Runs on the main thread. The pay type is saved before any check, so it is saved even for
     * rejected orders. The checks run in this order: blocked by payChannelManager, price of zero
     * or less, no agent or an agent with pay type 0, agent not initialized. Each failure sets
     * result code 1 and an error message and goes through finishOrder, so listeners hear about
     * rejections too.
     */
    public void startPay(final PayParams order) {
        UiThread.runOnMainThread(new Runnable() {
            public void run() {
                int price = order.getQuantity();
                int payType = order.getPayType();
                PayManager.this.savePayType(payType);
                if (PayManager.this.payChannelManager != null && PayManager.this.payChannelManager.shouldBlock(price)) {
                    Logger.d(PayManager.this.logTag, StringDecoder.decode(new byte[]{}, 130) + price);
                    order.setResultCode(1);
                    order.setErrorMessage(StringDecoder.decode(new byte[]{}, 206));
                    PayManager.this.finishOrder(order);
                } else if (price <= 0) {
                    Logger.d(PayManager.this.logTag, StringDecoder.decode(new byte[]{}, 136) + price);
                    order.setResultCode(1);
                    order.setErrorMessage(StringDecoder.decode(new byte[]{}, 173));
                    PayManager.this.finishOrder(order);
                } else {
                    BasePay agent = PayManager.this.findPayChannel(payType);
                    if (agent != null && agent.getPayType() != 0) {
                        // Copies the agent's pay info before the init check, so a failed order
                        // also carries that agent's details into finishOrder.
                        order.copyPayInfo(agent);
                        if (agent.isInited()) {
                            Logger.d(PayManager.this.logTag, ByteStringDecoder.decode(new byte[]{}, 110) + order.getProductName());
                            Logger.d(PayManager.this.logTag, StringDecoder.decode(new byte[]{}, 72) + agent.getPayType());
                            agent.pay(AppController.getInstance().getActivity(), order);
                        } else {
                            Logger.d(PayManager.this.logTag, ByteStringDecoder.decode(new byte[]{}, 120));
                            // Starts initializing the agent but still fails this order; the caller
                            // has to pay again once the agent is ready.
                            agent.init(AppController.getInstance().getContext());
                            order.setResultCode(1);
                            order.setErrorMessage(StringDecoder.decode(new byte[]{}, 167));
                            PayManager.this.finishOrder(order);
                        }
                    } else {
                        Logger.d(PayManager.this.logTag, ByteStringDecoder.decode(new byte[]{}, 102) + (agent != null ? "" + agent.getPayType() : ""));
                        order.setResultCode(1);
                        order.setErrorMessage(StringDecoder.decode(new byte[]{}, 252));
                        PayManager.this.finishOrder(order);
                    }
                }

            }
        });
    }

    /**
     * Saves the order through SessionManager and reports analytics before notifying anyone. Mode 1
     * and mode 2 notify agentListener on the main thread, and mode 1 also retries failures through
     * payCallback when logged in. Other modes get no listener call but still reach
     * payChannelManager.onOrderFinish, which runs on the calling thread and so may run before the
     * posted listener callback.
     */
    public void finishOrder(final PayParams order) {
        Logger.i(this.logTag, StringDecoder.decode(new byte[]{}, 229));
        SessionManager.getInstance().saveItem(order);
        this.handlePayResult(order);
        Runnable callback;
        if (order.getMode() == 1) {
            callback = new Runnable() {
                public void run() {
                    if (PayManager.this.agentListener != null) {
                        PayManager.this.agentListener.onPayFinish(order);
                    }

                    if (PayManager.this.isLoggedIn() && order.getResultCode() != 0 && order.getMode() == 1) {
                        PayManager.this.payCallback.onPayRequest(order);
                    }

                }
            };
            UiThread.runOnMainThread(callback);
        } else if (order.getMode() == 2) {
            callback = new Runnable() {
                public void run() {
                    if (PayManager.this.agentListener != null) {
                        PayManager.this.agentListener.onPayFinish(order);
                    }

                }
            };
            UiThread.runOnMainThread(callback);
        }

        if (this.payChannelManager != null) {
            this.payChannelManager.onOrderFinish(order);
        }

    }

    /**
     * Forwards an agent's init completion to the agent listener; when none is set the event is
     * dropped, though setPayAgentListener later replays the agents that are already initialized.
     */
    public void notifyAgentInitFinished(BasePay agent) {
        if (this.agentListener != null) {
            this.agentListener.onInitPayAgentFinish(agent);
        }

    }

    /**
     * Passes role and account details only to initialized agents; agents that are not ready do not
     * receive them later.
     */
    public void reportGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName, String partyName, int vipLevel, int balance, String ctime) {
        Iterator<BasePay> iterator = this.payAgents.iterator();

        while (iterator.hasNext()) {
            BasePay agent = iterator.next();
            if (agent.isInited()) {
                agent.reportUserGameInfo(roleId, roleName, roleLevel, zoneId, zoneName, partyName, vipLevel, balance, ctime);
            }
        }

    }

    /**
     * A stored value of 0 keeps the cache at 0, so every call reads Prefs again.
     */
    public int getSavedPayType() {
        if (this.savedPayType == 0) {
            this.savedPayType = Prefs.getInt(StringDecoder.decode(new byte[]{}, 70), 0);
        }

        return this.savedPayType;
    }

    /**
     * Writes payType when the value read is 0 or differs from it, and always updates the cache.
     * Pay types 10 and 11 also notify PayEventManager.
     */
    public void savePayType(int payType) {
        int stored = Prefs.getInt(StringDecoder.decode(new byte[]{}, 2), 0);
        if (stored == 0 || stored != payType) {
            Prefs.putInt(ByteStringDecoder.decode(new byte[]{}, 67), payType);
        }

        this.savedPayType = payType;
        if (11 == payType || 10 == payType) {
            PayEventManager.getInstance().onMarketPayType();
        }

    }

    /**
     * The market type is derived from channelPayTypes, so loadPayConfig must run first; the flag
     * makes later calls no-ops even if loading failed.
     */
    public void prepare(Context context) {
        synchronized (this) {
            if (!this.prepared) {
                this.prepared = true;
                this.loadPayConfig(context);
                this.updateMarketType();
                Logger.d(this.logTag, StringDecoder.decode(new byte[]{}, 174) + this.marketType);
            }
        }
    }

    // Picks the first channel pay type outside 10/11/13, else derives one from those values.
    public final void updateMarketType() {
        if (this.channelPayTypes.isEmpty()) {
            this.marketType = 0;
        } else {
            Iterator<String> iterator = this.channelPayTypes.keySet().iterator();

            Integer payType;
            do {
                if (!iterator.hasNext()) {
                    // Example: values {A:10, B:11} give 13, and {A:11} gives 11. With {A:11, B:5}
                    // the loop stops at 5. When several values lie outside 10, 11 and 13, the
                    // winner depends on HashMap iteration order.
                    boolean hasBoth = this.channelPayTypes.containsValue(10) && this.channelPayTypes.containsValue(11);
                    if (hasBoth) {
                        this.marketType = 13;
                    } else if (this.channelPayTypes.containsValue(11)) {
                        this.marketType = 11;
                    } else if (this.channelPayTypes.containsValue(10)) {
                        this.marketType = 10;
                    } else {
                        this.marketType = 0;
                    }

                    return;
                }

                String key = iterator.next();
                payType = this.channelPayTypes.get(key);
            } while (payType == 13 || payType == 11 || payType == 10);

            this.marketType = payType;
        }
    }

    /**
     * Each class must be a subtype of the plugin base and have a no-argument constructor. A class
     * that cannot be loaded or created is skipped without logging, so a bad config entry only
     * shows up as a missing plugin.
     */
    public void loadPlugins() {
        synchronized (this) {
            if (!this.pluginsLoaded) {
                this.pluginsLoaded = true;
                for (String className : pluginClassNames) {
                    ClassLoader classLoader = this.getClass().getClassLoader();

                    try {
                        Class<com.plugin.base.PluginBase> pluginType = com.plugin.base.PluginBase.class;
                        Class loadedClass = classLoader.loadClass(className);
                        if (pluginType.isAssignableFrom(loadedClass)) {
                            com.plugin.base.PluginBase plugin = (com.plugin.base.PluginBase) loadedClass.newInstance();
                            this.plugins.add(plugin);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Configures payChannelManager from an embedded encoded value, then creates agents by
     * reflection the same way loadPlugins creates plugins, skipping failures silently. Every agent
     * whose pay attribute is not 1 is started through initPayAgent. PayEventManager and PrefsStore
     * are then initialized and the account manager, if present, learns whether a special pay type
     * exists.
     */
    public void init(Context context) {
        synchronized (this) {
            if (!this.initialized) {
                this.initialized = true;
                ChannelPayManager channelManager = this.payChannelManager;
                byte[] encoded = new byte[]{81, 105, 116, 77, 76, 85, 65, 108, 101, 103, 112, 114, 69, 107, 48, 47,
                        87, 106, 108, 87, 74, 69, 65, 61, 10};
                channelManager.setConfig(ByteStringDecoder.decode(encoded, 52));

                for (String className : payAgentClassNames) {
                    ClassLoader classLoader = this.getClass().getClassLoader();

                    try {
                        Class<BasePay> agentType = BasePay.class;
                        Class loadedClass = classLoader.loadClass(className);
                        if (agentType.isAssignableFrom(loadedClass)) {
                            BasePay agent = (BasePay) loadedClass.newInstance();
                            this.payAgents.add(agent);
                        }
                    } catch (Exception e) {
                    }
                }

                boolean skippedAgent = false;
                // Agents with pay attribute 1 are not started here; they start only when
                // initAgentByPayType reaches them, for example through resolvePayType.
                for (BasePay agent : this.payAgents) {
                    if (agent.getPayAttribute() != 1) {
                        this.initPayAgent(agent);
                    } else if (!skippedAgent) {
                        skippedAgent = true;
                    }
                }

                PayEventManager.getInstance().init(context);
                PrefsStore.init(this.getContext());
                if (ServiceLocator.accountManager != null) {
                    boolean hasSpecial = this.hasSpecialPayType(this.payAgents);
                    ServiceLocator.accountManager.setHasSpecialPayType(hasSpecial);
                }
            }
        }
    }

    /**
     * Does nothing when no close callback is set; the exit dialog's left button uses the same
     * callback when no exit dialog callback is set.
     */
    public void runCloseCallback() {
        if (this.closeCallback != null) {
            this.closeCallback.run();
        }

    }

    public void setCloseCallback(Runnable callback) {
        this.closeCallback = callback;
    }

    /**
     * Immediately reports every agent that is already initialized, so a listener set after init
     * still receives those init events.
     */
    public void setPayAgentListener(PayManager.PayAgentListener listener) {
        this.agentListener = listener;
        if (listener != null) {
            Iterator<BasePay> iterator = this.payAgents.iterator();

            while (iterator.hasNext()) {
                BasePay agent = iterator.next();
                if (agent != null && agent.isInited()) {
                    this.agentListener.onInitPayAgentFinish(agent);
                }
            }
        }

    }

    /**
     * Orders that deliverOrder queued before any listener existed are handed over here in arrival
     * order and then cleared.
     */
    public void setOrderListener(PayManager.OrderListener listener) {
        this.orderListener = listener;
        if (this.pendingOrders != null && this.pendingOrders.size() > 0) {
            Iterator<PayParams> iterator = this.pendingOrders.iterator();

            while (iterator.hasNext()) {
                PayParams order = iterator.next();
                this.orderListener.onFinish(order);
            }

            this.pendingOrders.clear();
        }

    }

    public void setCCertificationListener(PayManager.CertificationListener listener) {
    }

    /**
     * The analytics report is posted with a 4000 ms delay, while the listener call, or queuing
     * when there is no listener, happens on the main thread right away. The parameter map is then
     * passed to MiroVan.
     */
    public void deliverOrder(final PayParams order) {
        Logger.i(this.logTag, StringDecoder.decode(new byte[]{}, 150));
        MainThread.postDelayed(new Runnable() {
            public void run() {
                PayManager.this.handlePayResult(order);
            }
        }, 4000L);
        UiThread.runOnMainThread(new Runnable() {
            public void run() {
                if (PayManager.this.orderListener != null) {
                    PayManager.this.orderListener.onFinish(order);
                } else {
                    PayManager.this.pendingOrders.add(order);
                }

                MiroVan.MywneqhgMFyYqKNVBDZg(PayParams.toParamMap(order));
            }
        });
    }

    /**
     * For an already initialized agent, passes its pay type and fee info to MiroVan.ohfxrD, or an
     * empty string if init has not finished, and returns true. Otherwise it walks the plugins,
     * removing those that are initialized, and returns false while a plugin with the same pay type
     * is still starting. Only then does it return the result of agent.init.
     */
    public final boolean initPayAgent(BasePay agent) {
        if (agent.isInited()) {
            if (agent.isInitFinished()) {
                MiroVan.ohfxrD(agent.getPayType(), agent.getFeeInfoString());
            } else {
                MiroVan.ohfxrD(agent.getPayType(), "");
            }

            return true;
        }

        Iterator<com.plugin.base.PluginBase> iterator = this.plugins.iterator();
        while (iterator.hasNext()) {
            com.plugin.base.PluginBase plugin = iterator.next();
            if (plugin.isInited()) {
                iterator.remove();
                continue;
            }

            // A plugin for this pay type is still initializing.
            if (plugin.getPayType() == agent.getPayType()) {
                return false;
            }
        }

        return agent.init(AppController.getInstance().getContext());
    }

    /** A channel that is not named in the pay config files joins the loaded ones. */
    public void registerChannel(BasePay channel) {
        if (!this.payAgents.contains(channel)) {
            this.payAgents.add(channel);
        }
    }

    /**
     * Returns the first agent with this pay type, or null when none matches, including when no
     * agents are loaded.
     */
    public BasePay findPayChannel(int payType) {
        Iterator<BasePay> iterator = this.payAgents.iterator();

        BasePay agent;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            agent = iterator.next();
        } while (agent.getPayType() != payType);

        return agent;
    }

    public Application getApplication() {
        return AppController.getInstance().getApplication();
    }

    public Context getContext() {
        return AppController.getInstance().getContext();
    }

    /**
     * A market type overrides defaults below 10. Example: market 11 with default 3 gives 11;
     * market 11 with default 12 gives 12; market 0 always gives the default.
     */
    public int getDefaultPayType() {
        if (this.defaultPayType == 0 && this.requestedPayType > 0) {
            this.setDefaultPayType(this.resolvePayType(this.requestedPayType));
        }

        return this.getMarketType() != 0 && this.defaultPayType < 10 ? this.getMarketType() : this.defaultPayType;
    }

    public void setDefaultPayType(int payType) {
        this.defaultPayType = payType;
    }

    /**
     * Drops the first three characters of values longer than three, e.g. "abcdef" becomes "def".
     * Values of three characters or fewer, and empty or null values, are returned unchanged.
     */
    public String getChannelValue(String key) {
        String value = AppLauncher.meta(key);
        return !TextUtils.isEmpty(value) && value.length() > 3 ? value.substring(3) : value;
    }

    public int getMarketType() {
        return this.marketType;
    }

    // Maps a requested pay type to the agent pay type that is available, or 0.
    public int resolvePayType(int payType) {
        // Worked mapping: 2 gives 1, 4 gives 5, 5 gives 6, 6 gives 7, 8 gives 2. Types 3, 10, 11
        // and 13 map to themselves if their agent starts, while 7, 9 and any unlisted value give
        // 0. Type 14 returns 10 without starting any agent.
        if (payType == 0 || payType == 1) {
            return this.resolveMarketPayType();
        }

        if (payType == 2) {
            if (this.initAgentByPayType(1)) {
                return 1;
            }
        } else if (payType == 3) {
            if (this.initAgentByPayType(3)) {
                return 3;
            }
        } else if (payType == 4) {
            if (this.initAgentByPayType(5)) {
                return 5;
            }
        } else if (payType == 5) {
            if (this.initAgentByPayType(6)) {
                return 6;
            }
        } else if (payType == 6) {
            if (this.initAgentByPayType(7)) {
                return 7;
            }
        } else if (payType == 8) {
            if (this.initAgentByPayType(2)) {
                return 2;
            }
        } else if (payType == 10) {
            if (this.initAgentByPayType(10)) {
                return 10;
            }
        } else if (payType == 11) {
            if (this.initAgentByPayType(11)) {
                return 11;
            }
        } else if (payType == 12) {
            if (this.initAgentByPayType(this.marketType)) {
                return this.marketType;
            }

            return this.resolveMarketPayType();
        } else if (payType == 13) {
            if (this.initAgentByPayType(13)) {
                return 13;
            }

            return this.resolveMarketPayType();
        } else if (payType == 14) {
            return 10;
        }

        return 0;
    }

    /**
     * When marketType is 0 the result is 0 whatever the agent lookup returns.
     */
    public final int resolveMarketPayType() {
        return this.initAgentByPayType(this.marketType) ? this.marketType : 0;
    }

    /**
     * Returns false when no agent has the pay type; otherwise the result of initPayAgent for the
     * first match, which may be false while a plugin for that type is still starting.
     */
    public boolean initAgentByPayType(int payType) {
        Iterator<BasePay> iterator = this.payAgents.iterator();

        BasePay agent;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            agent = iterator.next();
        } while (agent.getPayType() != payType);

        return this.initPayAgent(agent);
    }

    /**
     * Resolution runs on the main thread only when the requested type changes. The URL setting is
     * checked on every call, and a non-empty URL that differs from the last one is downloaded on
     * the task executor into the app's files directory. downloadUrl is updated before the
     * download, so a failed download of the same URL is not attempted again.
     */
    public void updatePayType(final int payType) {
        if (this.requestedPayType != payType) {
            this.requestedPayType = payType;
            UiThread.runOnMainThread(new Runnable() {
                public void run() {
                    int resolved = PayManager.this.resolvePayType(payType);
                    if (resolved != PayManager.this.getDefaultPayType()) {
                        PayManager.this.setDefaultPayType(resolved);
                    }
                }
            });
        }

        final String url = JsonSettings.getSetting(ByteStringDecoder.decode(new byte[]{}, 179));
        if (url.length() > 0 && !this.downloadUrl.equals(url)) {
            this.downloadUrl = url;
            TaskExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    PayManager manager = PayManager.this;
                    manager.downloadFile(manager.getApplication().getFilesDir().getAbsolutePath(), url);
                }
            });
        }

    }

    /**
     * Clears all three collections first, so every call rebuilds them from scratch. Each config
     * string is parsed as XML, and from each of four tags only the first element is used. Agent
     * and plugin class names are added once each, and a config with an empty channel adds no
     * channel entry. An empty config list returns before logPayConfig, but parse and read errors
     * are logged and still reach it.
     */
    public final void loadPayConfig(Context context) {
        pluginClassNames.clear();
        payAgentClassNames.clear();
        this.channelPayTypes.clear();

        try {
            List<String> configs = AssetReader.readAll(context, ConfigStore.getInstance(context).getValue(ByteStringDecoder.decode(new byte[]{}, 28)));
            if (configs == null || configs.size() == 0) {
                Logger.d(this.logTag, ByteStringDecoder.decode(new byte[]{}, 44));
                return;
            }

            Logger.d(this.logTag, StringDecoder.decode(new byte[]{}, 233) + configs.size());

            for (String config : configs) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Entity references stay as nodes in the parsed tree instead of being replaced by
                // their content.
                factory.setExpandEntityReferences(false);
                Element root = factory.newDocumentBuilder()
                        .parse(new ByteArrayInputStream(config.getBytes())).getDocumentElement();
                if (root == null) {
                    continue;
                }

                Element agentElement = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 119)).item(0);
                if (agentElement != null && !payAgentClassNames.contains(agentElement.getTextContent())) {
                    payAgentClassNames.add(agentElement.getTextContent());
                }

                Element pluginElement = (Element) root.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 28)).item(0);
                if (pluginElement != null && !pluginClassNames.contains(pluginElement.getTextContent())) {
                    pluginClassNames.add(pluginElement.getTextContent());
                }

                Element channelElement = (Element) root.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 117)).item(0);
                String channel = "";
                if (channelElement != null) {
                    channel = channelElement.getTextContent();
                }

                Element payTypeElement = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 48)).item(0);
                int payType = 1;
                if (payTypeElement != null && payTypeElement.getTextContent() != null && payTypeElement.getTextContent().length() > 0) {
                    payType = Integer.parseInt(payTypeElement.getTextContent());
                }

                if (channel.length() > 0) {
                    this.channelPayTypes.put(channel, payType);
                }
            }
        } catch (IOException e) {
            Logger.e(this.logTag, ByteStringDecoder.decode(new byte[]{}, 106) + e.getMessage());
        } catch (ParserConfigurationException e) {
            Logger.e(this.logTag, ByteStringDecoder.decode(new byte[]{}, 177) + e.getMessage());
        } catch (SAXException e) {
            Logger.e(this.logTag, StringDecoder.decode(new byte[]{}, 232) + e.getMessage());
        }

        this.logPayConfig();
    }

    /**
     * Logs each loaded agent and plugin class name, or a separate message when either list is
     * empty.
     */
    public final void logPayConfig() {
        Iterator<String> iterator;
        if (payAgentClassNames.isEmpty()) {
            Logger.d(this.logTag, ByteStringDecoder.decode(new byte[]{}, 101));
        } else {
            iterator = payAgentClassNames.iterator();
            while (iterator.hasNext()) {
                String className = iterator.next();
                Logger.d(this.logTag, StringDecoder.decode(new byte[]{}, 165) + className);
            }
        }

        if (pluginClassNames.isEmpty()) {
            Logger.d(this.logTag, ByteStringDecoder.decode(new byte[]{}, 126));
        } else {
            iterator = pluginClassNames.iterator();
            while (iterator.hasNext()) {
                String className = iterator.next();
                Logger.d(this.logTag, ByteStringDecoder.decode(new byte[]{}, 251) + className);
            }
        }

    }

    /**
     * Activity results reach only initialized agents; an agent that finishes init later does not
     * see results it missed.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator<BasePay> iterator = this.payAgents.iterator();

        while (iterator.hasNext()) {
            BasePay agent = iterator.next();
            if (agent.isInited()) {
                agent.onActivityResult(activity, requestCode, resultCode, data);
            }
        }

    }

    /**
     * The intent is forwarded only on a later create, after init has run, and only for IStart
     * activities. On the first create init runs instead and no intent is forwarded.
     */
    public void activityOnCreate(Activity activity) {
        if (this.initialized && activity.getIntent() != null && activity instanceof IStart) {
            this.activityOnNewIntent(activity.getIntent());
        }

        this.init(activity);
    }

    public void activityOnDestroy(Activity activity) {
        Iterator<BasePay> iterator = this.payAgents.iterator();

        while (iterator.hasNext()) {
            BasePay agent = iterator.next();
            if (agent.isInited()) {
                agent.onDestroy(activity);
            }
        }

    }

    public void activityOnNewIntent(Intent intent) {
        Iterator<BasePay> iterator = this.payAgents.iterator();

        while (iterator.hasNext()) {
            BasePay agent = iterator.next();
            if (agent.isInited()) {
                agent.onNewIntent(intent);
            }
        }

    }

    /**
     * Agents are paused before PayEventManager is notified.
     */
    public void activityOnPause(Activity activity) {
        Iterator<BasePay> iterator = this.payAgents.iterator();

        while (iterator.hasNext()) {
            BasePay agent = iterator.next();
            if (agent.isInited()) {
                agent.onPause(activity);
            }
        }

        PayEventManager.getInstance().onPause();
    }

    /**
     * Agents are resumed before PayEventManager is notified.
     */
    public void activityOnResume(Activity activity) {
        Iterator<BasePay> iterator = this.payAgents.iterator();

        while (iterator.hasNext()) {
            BasePay agent = iterator.next();
            if (agent.isInited()) {
                agent.onResume(activity);
            }
        }

        PayEventManager.getInstance().onResume();
    }

    public void activityOnStart(Activity activity) {
        Iterator<BasePay> iterator = this.payAgents.iterator();

        while (iterator.hasNext()) {
            BasePay agent = iterator.next();
            if (agent.isInited()) {
                agent.onStart(activity);
            }
        }

    }

    /**
     * prepare must come first because it fills pluginClassNames, which loadPlugins reads; each
     * plugin then receives the base context.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.prepare(application);
        this.loadPlugins();
        Iterator<com.plugin.base.PluginBase> iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            com.plugin.base.PluginBase plugin = iterator.next();
            plugin.attachBaseContext(application, context);
        }

    }

    /**
     * Every loaded plugin receives onCreate, whether or not it is initialized.
     */
    public void applicationOnCreate(Application application) {
        Iterator<com.plugin.base.PluginBase> iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            com.plugin.base.PluginBase plugin = iterator.next();
            plugin.onCreate(application);
        }

    }

    /**
     * Builds a non-cancelable exit dialog, so the back key does not close it and only the right
     * button dismisses it. Feature 1 removes the title, and flags 4098 combine sticky immersive
     * mode with a hidden navigation bar. The width is 300 dp, capped to 90% of the screen, e.g.
     * 900 px on a 720 px screen becomes 648. The left button runs exitDialogCallback, falls back
     * to closeCallback, or does nothing.
     */
    public void showExitDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(AppController.getInstance().getContext()).inflate(R.layout.v06, null);
        ImageView iconView = (ImageView) layout.findViewById(R.id.sz3);
        TextView titleView = (TextView) layout.findViewById(R.id.tv_tittle);
        TextView descView = (TextView) layout.findViewById(R.id.tv_desc);
        TextView leftButton = (TextView) layout.findViewById(R.id.tv_left_btn);
        TextView rightButton = (TextView) layout.findViewById(R.id.tv_right_btn);
        final Dialog dialog = new Dialog(AppController.getInstance().getContext());
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.systemUiVisibility = 4098;

        dialog.getWindow().setAttributes(attributes);
        int width = DensityUtil.dpToPx(AppController.getInstance().getContext(), 300.0F);
        if (dialog.getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            if (width > screenWidth) {
                width = screenWidth * 9 / 10;
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        dialog.setContentView(layout, params);
        Logger.d(this.logTag, StringDecoder.decode(new byte[]{}, 207));
        if (!SplashConfig.getInstance().lookupConfig(ByteStringDecoder.decode(new byte[]{}, 2)).equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 19))) {
            iconView.setImageBitmap(this.getAppIconBitmap());
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }

        titleView.setText(ByteStringDecoder.decode(new byte[]{}, 8));
        descView.setText(ByteStringDecoder.decode(new byte[]{}, 175));
        leftButton.setText(ByteStringDecoder.decode(new byte[]{}, 205));
        rightButton.setText(StringDecoder.decode(new byte[]{}, 27));
        // For a Chinese locale the default texts set just above are replaced.
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
            titleView.setText(ByteStringDecoder.decode(new byte[]{}, 138));
            descView.setText(StringDecoder.decode(new byte[]{}, 28));
            leftButton.setText(ByteStringDecoder.decode(new byte[]{}, 185));
            rightButton.setText(StringDecoder.decode(new byte[]{}, 43));
        }

        View.OnClickListener exitListener = new View.OnClickListener() {
            public void onClick(View view) {
                Runnable callback;
                if (PayManager.this.exitDialogCallback != null) {
                    callback = PayManager.this.exitDialogCallback;
                } else {
                    if (PayManager.this.closeCallback == null) {
                        return;
                    }

                    callback = PayManager.this.closeCallback;
                }

                callback.run();
            }
        };
        leftButton.setOnClickListener(exitListener);

        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The logout entry is shown only when the launcher features contain the matching flag.
        if (AppLauncher.getFeatures().contains(ByteStringDecoder.decode(new byte[]{}, 209))) {
            TextView logoutView = (TextView) layout.findViewById(R.id.tv_logout);
            logoutView.setVisibility(View.VISIBLE);
            logoutView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AppController.getInstance().logout();
                }
            });
        }

        dialog.show();
    }

    /**
     * Does nothing while a tracked dialog is showing. On the main thread the dialog is created
     * only when there is a current activity, with title and message chosen by channel.
     */
    public void showLoadingDialog() {
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            Logger.d(this.logTag, ByteStringDecoder.decode(new byte[]{}, 42));
            UiThread.runOnMainThread(new Runnable() {
                public void run() {
                    if (AppController.getInstance().getActivity() != null) {
                        if (!AppLauncher.getChannel().equals(ByteStringDecoder.decode(new byte[]{}, 116))) {
                            PayManager.this.progressDialog = ProgressDialog.show(AppController.getInstance().getActivity(), StringDecoder.decode(new byte[]{}, 34), ByteStringDecoder.decode(new byte[]{}, 100));
                        } else {
                            PayManager.this.progressDialog = ProgressDialog.show(AppController.getInstance().getActivity(), ByteStringDecoder.decode(new byte[]{}, 207), ByteStringDecoder.decode(new byte[]{}, 27));
                        }

                    }
                }
            });
        }

    }

    /**
     * Dismissal and the reset to null both happen on the main thread, so showLoadingDialog can
     * create a new dialog afterwards.
     */
    public void hideLoadingDialog() {
        if (this.progressDialog == null || this.progressDialog.isShowing()) {
            Logger.d(this.logTag, StringDecoder.decode(new byte[]{}, 93));
            UiThread.runOnMainThread(new Runnable() {
                public void run() {
                    if (PayManager.this.progressDialog != null) {
                        PayManager.this.progressDialog.dismiss();
                    }

                    PayManager.this.progressDialog = null;
                }
            });
        }

    }

    /**
     * True when the launcher features contain the flag or either exit callback is set.
     */
    public boolean isExitGame() {
        return AppLauncher.getFeatures().contains(StringDecoder.decode(new byte[]{}, 229)) ? true : this.openExitGameCallback != null || this.exitGameCallback != null || this.openExitGameCallback != null;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.openExitGameCallback = callback;
    }

    /**
     * Priority on the main thread: openExitGameCallback, then exitGameCallback, then the built-in
     * exit dialog.
     */
    public void openExitGame() {
        UiThread.runOnMainThread(new Runnable() {
            public void run() {
                Runnable callback;
                if (PayManager.this.openExitGameCallback != null) {
                    callback = PayManager.this.openExitGameCallback;
                } else {
                    if (PayManager.this.exitGameCallback == null) {
                        PayManager.this.showExitDialog();
                        return;
                    }

                    callback = PayManager.this.exitGameCallback;
                }

                callback.run();
            }
        });
    }

    public boolean isMoreGame() {
        return this.moreGameCallback != null;
    }

    public void openMoreGame() {
        UiThread.runOnMainThread(new Runnable() {
            public void run() {
                if (PayManager.this.moreGameCallback != null) {
                    PayManager.this.moreGameCallback.run();
                }

            }
        });
    }

    public boolean openMarket(String packageName) {
        return AppLauncher.openMarket(AppController.getInstance().getActivity(), packageName);
    }

    public boolean openAppraise() {
        return this.openMarket(AppLauncher.getMarketPackage());
    }

    /**
     * Reports certified whenever no certification callback is registered.
     */
    public boolean isCertificationed() {
        return this.certificationCallback == null;
    }

    /**
     * The certification callback runs on the main thread if one is set; otherwise nothing happens.
     */
    public void openCertification(PayManager.CertificationListener listener) {
        this.setCCertificationListener(listener);
        UiThread.runOnMainThread(new Runnable() {
            public void run() {
                if (PayManager.this.certificationCallback != null) {
                    PayManager.this.certificationCallback.run();
                }

            }
        });
    }

    /**
     * The file name comes from the URL after the last separator, replaced by the first regex group
     * from a response header when it matches. The canonical target must lie under the directory's
     * canonical path plus a separator, so a name such as "../x" that resolves outside it ends the
     * method without writing. Data is copied in 1024-byte chunks, and every exception is
     * swallowed.
     */
    public void downloadFile(String directory, String fileUrl) {
        try {
            System.currentTimeMillis();
            URL url = new URL(fileUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            connection.setConnectTimeout(15 * 1000);
            String fileName = fileUrl.substring(fileUrl.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 151)) + 1);
            String header = connection.getHeaderField(ByteStringDecoder.decode(new byte[]{}, 39));
            if (header != null) {
                Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 183));
                Matcher matcher = pattern.matcher(header);
                if (matcher.find()) {
                    fileName = matcher.group(1);
                }
            }

            InputStream input = connection.getInputStream();
            if (connection.getContentLength() <= 0 && input == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 98));
            }

            File folder = new File(directory);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File target = new File(directory + ByteStringDecoder.decode(new byte[]{}, 4) + fileName);
            String basePath = folder.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }

            if (!target.getCanonicalPath().startsWith(basePath)) {
                input.close();
                return;
            }

            FileOutputStream output = new FileOutputStream(target);
            byte[] buffer = new byte[1024];

            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    input.close();
                    return;
                }

                output.write(buffer, 0, read);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the callback that handleNewIntent runs and, if a ready callback is already set, runs
     * it at once.
     */
    public void setvivoPrivilegeGame(Runnable callback) {
        this.privilegeGameCallback = callback;
        if (this.privilegeGameReadyCallback != null) {
            this.privilegeGameReadyCallback.run();
        }

    }

    public void handleNewIntent() {
        if (this.privilegeGameCallback != null) {
            this.privilegeGameCallback.run();
        }

    }

    public void setPrivilegeReadyCallback(Runnable callback) {
        this.privilegeGameReadyCallback = callback;
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly; any other drawable is drawn into a new
     * bitmap.
     */
    public final Bitmap getAppIconBitmap() {
        Drawable icon = this.getApplication().getPackageManager().getApplicationIcon(this.getApplication().getApplicationInfo());
        Logger.d(this.logTag, StringDecoder.decode(new byte[]{}, 196) + icon.getClass().getName());
        return icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : this.drawableToBitmap(icon);
    }

    /**
     * Uses the drawable's intrinsic size; a drawable reporting no intrinsic size, such as -1,
     * makes Bitmap.createBitmap throw, since it requires positive dimensions.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Needs both arguments, otherwise does nothing. An order id already present in PayEventManager
     * under one key is recorded under another and not delivered again; otherwise a successful
     * response is converted to an order and delivered through the shared instance.
     */
    public void handlePayRequest(PayResponse response, PayRequest request) {
        if (response != null && request != null) {
            PayEventManager eventManager = PayEventManager.getInstance();
            String orderId = request.getOrderId();
            if (eventManager.contains(StringDecoder.decode(new byte[]{}, 22), orderId)) {
                PayEventManager recordManager = PayEventManager.getInstance();
                String recordOrderId = request.getOrderId();
                recordManager.record(ByteStringDecoder.decode(new byte[]{}, 82), recordOrderId);
            } else if (response.isSuccess()) {
                PayParams order = OrderConverter.toOrder(request);
                getInstance5().deliverOrder(order);
                Logger.d(this.logTag, ByteStringDecoder.decode(new byte[]{}, 76));
            }

        }
    }

    /**
     * Has no methods; openCertification accepts one but only passes it on.
     */
    public interface CertificationListener {
    }

    /**
     * Receives each order delivered by deliverOrder, including orders queued before the listener
     * was set.
     */
    public interface OrderListener {
        void onFinish(PayParams order);
    }

    /**
     * onPayFinish is called from finishOrder for mode 1 and 2 orders, and onInitPayAgentFinish for
     * agents that finish init or are already initialized when the listener is set.
     */
    public interface PayAgentListener {
        void onPayFinish(PayParams order);

        void onInitPayAgentFinish(BasePay agent);
    }

    /**
     * Implemented by payCallback to retry failed mode-1 orders through the pay type 13 agent.
     */
    public interface PayRequestListener {
        void onPayRequest(PayParams order);
    }

    public interface PayCallback {
        void onPayOrder(PayParams order);

        void onPayStart();
    }
}
