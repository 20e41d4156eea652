/*
 * Collects a long list of classes, among them SDK plugins, pay channels, ad and analytics
 * adapters, activities, views, receivers, providers and bridges, in one public array. The list
 * includes PluginRegistry, NativeApi and MiroVan from this set. Because each entry is a class
 * literal, every listed type is named from one place, and creating an instance resolves all of
 * them at once.
 */
package com.welnofen;

import game.sdk.bridge.UnityBridgeActivity;

import com.torletor.impl.DefaultPlugin;
import com.download.DownloadCompleteReceiver;
import com.ui.widget.RoundedImageView;
import com.update.UpdateChecker;
import com.config.ConfigProvider;
import com.permission.PermissionActivity;
import com.syrivia.SocialSdkBridge;
import com.sdk.util.SdkEnvironment;
import com.sdk.core.TaskManagerFacade;
import com.cysavik.PluginRegistry;
import com.mirovan.MiroVan;
import com.eltevel.NativeApi;
import com.storage.StorageHelper;
import com.talrora.SurveyActivity;
import com.itthxp.HalfScreenScrollView;
import com.events.EventBridge;
import com.jqhohr.DeviceInfo;
import com.solrovex.HandlerRegistry;
import com.browser.BrowserActivity;
import com.peldetec.JustifiedTextView;
import com.splash.SplashActivity;
import com.account.AccountManager;
import com.launch.LaunchService;
import com.evsarix.AppFileProvider;
import com.o.pay.VivoPayChannel;
import com.sdk.info.core.DeviceInfoManager;
import com.solteFen.o.pay.PayChannel;
import com.pay.fee.BasePay;
import com.welterex.user.AgentManager;
import com.talmetec.core.AnalyticsHub;
import com.oooo.vivoad.VivoAdAdapter;
import com.evtelin.analytics.adapter.AnalyticsAdapter;
import com.talmetec.AnalyticsFacade;
import com.adactivity.AdActivity;
import com.banner.BannerView;
import com.notify.NotificationReceiver;
import com.reward.RewardActivity;
import com.interstitial.InterstitialActivity;
import com.adcontainer.AdContainer;
import com.floating.FloatingView;
import com.quavatec.EventReporter;
import com.wfopqh.DeeplinkLaunchActivity;
import com.nortatro.ComponentRegistry;
import com.lorlerix.WebPageActivity;
import com.elredor.PulseLoadingView;
import com.renvatec.ProtocolDialogActivity;
import com.network.NetworkMonitor;
import com.countdown.view.CountdownCircleView;
import com.settings.JsonSettings;
import com.tornedex.UmengEventReporter;
import com.plugin.base.PluginBase;
import com.o.oO.OOo.UmengAnalytics;
import com.torletor.api.SocialLoginApi;
import com.bridge.SdkBridge;
import com.modulelist.ModuleRegistry;
import com.jnibridge.NativeBridge;

/**
 * The array field has the same name as the one in ClassList, so code that reads a clzz field by
 * that name works with either class.
 */
public class SdkClassRegistry {
    /**
     * Where two listed classes share a simple name, only one can be imported, so the others are
     * written fully qualified. Examples are the two TransparentActivity classes and the several
     * ModuleRegistry, ServiceRegistry, NativeBridge, SdkBridge and AnalyticsAdapter classes.
     * Evaluating a class literal loads the class without initializing it, so building this array
     * runs no static initializers. A listed class that cannot be found at run time makes the
     * initializer throw NoClassDefFoundError. Each instance gets its own array, and the field is
     * public and not final, so callers can replace entries or the whole array.
     */
    public Class[] clzz = {
            DeviceInfoManager.class,
            VivoPayChannel.class,
            DefaultPlugin.class,
            VivoAdAdapter.class,
            AnalyticsAdapter.class,
            AnalyticsHub.class,
            UmengAnalytics.class,
            SocialLoginApi.class,
            AgentManager.class,
            PayChannel.class,
            BasePay.class,
            PluginBase.class,
            CountdownCircleView.class,
            AdContainer.class,
            PulseLoadingView.class,
            JustifiedTextView.class,
            FloatingView.class,
            BannerView.class,
            RoundedImageView.class,
            HalfScreenScrollView.class,
            DeeplinkLaunchActivity.class,
            WebPageActivity.class,
            BrowserActivity.class,
            SplashActivity.class,
            com.transparent.TransparentActivity.class,
            com.translucent.TransparentActivity.class,
            SurveyActivity.class,
            AdActivity.class,
            UnityBridgeActivity.class,
            RewardActivity.class,
            InterstitialActivity.class,
            PermissionActivity.class,
            ProtocolDialogActivity.class,
            AppFileProvider.class,
            DownloadCompleteReceiver.class,
            com.services.ServiceRegistry.class,
            NotificationReceiver.class,
            SdkBridge.class,
            com.modules.ModuleRegistry.class,
            UmengEventReporter.class,
            LaunchService.class,
            HandlerRegistry.class,
            ModuleRegistry.class,
            com.moduleset.ModuleRegistry.class,
            com.servicelist.ServiceRegistry.class,
            PluginRegistry.class,
            ConfigProvider.class,
            ComponentRegistry.class,
            com.servicemap.ServiceRegistry.class,
            com.statistics.AnalyticsAdapter.class,
            NetworkMonitor.class,
            AnalyticsFacade.class,
            SocialSdkBridge.class,
            com.belviren.NativeBridge.class,
            NativeBridge.class,
            com.sdkbridge.SdkBridge.class,
            EventBridge.class,
            AccountManager.class,
            EventReporter.class,
            SdkEnvironment.class,
            StorageHelper.class,
            UpdateChecker.class,
            com.nativecall.NativeBridge.class,
            NativeApi.class,
            JsonSettings.class,
            DeviceInfo.class,
            TaskManagerFacade.class,
            MiroVan.class,
    };
}
