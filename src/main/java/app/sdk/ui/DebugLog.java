/*
 * Declares a broad contract for an implementer covering event and record reporting, session and
 * user state, ad handling, exit handling and Android lifecycle hooks. Several requests return void
 * and take a GameManager.ResultCallback, so their results reach the caller only through that
 * callback. Many record methods differ only in the order and count of positional String and int
 * arguments. Because those arguments have no distinguishing types, callers must match each
 * declaration exactly.
 */
package app.sdk.ui;

import ads.core.AdInfo;
import OOooo.oO0O0o0.ui.GameManager;
import sdk.callback.account.LoginCallback;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface DebugLog {
    /**
     * Returns void, so whatever is loaded for the given int reaches the caller only through
     * resultCallback; fetchById, requestAd and fetchWithCallback follow the same pattern.
     */
    void loadData(int i, GameManager.ResultCallback resultCallback);

    String getSessionId();

    /**
     * Thirteen positional arguments in the order int, four Strings, four ints, four Strings.
     * Swapping two arguments of the same type still compiles, so call sites have to follow this
     * order by position.
     */
    void reportEvent(int i, String str, String str2, String str3, String str4, int i2, int i3, int i4, int i5, String str5, String str6, String str7, String str8);

    void setStatus(int status);

    void clearCache();

    String getUserName();

    void setVisible(boolean visible);

    void setSize(int i, int i2);

    void setTitle(String title);

    void resetState();

    void refresh();

    boolean hasKey(String str);

    void setRatio(double d, int i);

    int getLevel();

    void setName(String name);

    boolean isReady();

    boolean isValid(String str);

    /**
     * Returns and, in setHeaders, setAllParams and setConfig, accepts the concrete HashMap type
     * rather than Map. Callers holding another Map implementation must copy it into a HashMap
     * first.
     */
    HashMap<String, String> getParams();

    void setPosition(int i, int i2);

    String getCode();

    void setCode(String code);

    void setMessage(String message);

    void finish();

    void setType(int type);

    void setTag(String tag);

    void setFlag(String str, String str2);

    void clearFlags();

    void setUrl(String url);

    boolean isEnabled(String str);

    void show();

    void setHeader(String header);

    String getHeader();

    void start();

    String lookup(String str);

    String getToken();

    void stop();

    void pause();

    void resume();

    void setPair(String str, String str2);

    void reset();

    void setFilter(String filter);

    /**
     * Eight arguments: int, int, two Strings, int, three Strings. recordDetail below has the same
     * leading shape plus a fourth trailing String, nine arguments in all.
     */
    void recordEntry(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5);

    void recordDetail(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5, String str6);

    void addLoginCallback(LoginCallback loginCallback);

    void setExtra(String str, String str2);

    void flush();

    void setOption(int i, String str);

    void setKey(String key);

    void setFlagValue(String str, String str2, boolean z);

    void setScope(String scope);

    void sync();

    void updateMap(HashMap<String, String> hashMap, String str, int i, String str2, int i2);

    void recordMetric(String str, int i, double d, int i2);

    void setParams(int i, int i2, int i3, String str);

    /**
     * Twelve positional arguments alternating String and int in irregular runs. Because adjacent
     * Strings can be swapped without a compile error, callers must line them up by position.
     */
    void recordSession(String str, int i, String str2, int i2, String str3, int i3, String str4, String str5, int i4, String str6, String str7, int i5);

    void close();

    void setDomain(String domain);

    /**
     * Shares reportEvent's leading int, four Strings and four ints. It then takes a HashMap and
     * only three trailing Strings, so a call written for reportEvent does not compile here without
     * changes.
     */
    void recordFull(int i, String str, String str2, String str3, String str4, int i2, int i3, int i4, int i5, HashMap<String, String> hashMap, String str5, String str6, String str7);

    void setLimit(String str, int i);

    String getRegion();

    void setLanguage(String language);

    void setAttr(String str, String str2);

    void retry();

    void setLabel(String str, String str2);

    void setAlias(String alias);

    void setGroup(String group);

    void setRange(String str, int i, int i2, int i3);

    int getCount();

    void clearData();

    int getIndex();

    void setIcon(String icon);

    void setBanner(String banner);

    boolean isAllowed(int i);

    void setDimension(int i, int i2);

    void setSource(String source);

    void setDebug(boolean debug);

    void setAlpha(int i, float f);

    void setPriority(int priority);

    void prepare();

    void setMeta(String str, String str2);

    String getMeta(String str);

    void setChannelInfo(int i, int i2, String str);

    void release();

    void setSecret(String secret);

    void setLogPath(String logPath);

    String resolve(String str);

    void setCallbackUrl(String callbackUrl);

    void setThreshold(String str, int i, float f);

    void setEntry(String str, String str2);

    void setWeight(String str, String str2, float f);

    boolean isConnected();

    void setErrorMessage(int i, String str);

    void setSecretPair(String str, String str2);

    void setHost(String host);

    void setPath(String path);

    void clearAll();

    void setTarget(String target);

    void setSignature(String signature);

    void reload();

    boolean isOpen();

    void setStorage(String storage);

    void setSubject(String subject);

    int indexOf(String str);

    String getStatus();

    String getAlias();

    String getBody();

    void setExtraPair(String str, String str2);

    void setHeaders(HashMap<String, String> hashMap);

    void setScale(String str, float f);

    void open();

    void commit();

    void setBounds(int i, int i2);

    void setBoundary(String str, int i, int i2, String str2);

    void setAddresses(String str, String str2, String str3, String str4);

    int getSize();

    String getLabel();

    void clearLabels();

    void setStatusText(String statusText);

    void setCity(String city);

    String getUrl();

    void setProxy(String proxy);

    int getRetry();

    void setLocale(String locale);

    void setAppId(String appId);

    void resetAll();

    boolean matches(String str, int i);

    boolean isLoaded();

    int getLoadCount();

    void dispose();

    String getOr(String str, String str2);

    int getTimeout();

    String transform(String str);

    void flushAll();

    String getState();

    void pulse();

    void skip();

    void setValue(String str, int i, double d);

    void setFactor(String str, int i, float f);

    void setSlot(String slot);

    void recordEvent5(String str, String str2, String str3, String str4, String str5);

    void setRecord(String str, int i, String str2);

    void setMode(int mode);

    void setPreference(boolean z, String str);

    boolean hasData();

    void initialize();

    /**
     * The first two parameters are both double, so exchanging them compiles silently.
     */
    void setCoords(double d, double d2, int i);

    void setKeyValue(String str, int i, String str2);

    void setEndpoint(String endpoint);

    void setReferrer(String str, String str2);

    void submitForm(String str, HashMap<String, String> hashMap, int i);

    void setCookie(String cookie);

    void setCompressed(boolean compressed);

    int measure(String str);

    boolean isCached(String str);

    void setCacheKey(String cacheKey);

    void purge();

    void writeRecord(String str, String str2, String str3);

    void d(String str, String str2);

    String getAppKey();

    String getAppName();

    String getChannel();

    String getImsi();

    String getIp();

    String getOaid();

    String getSignature();

    int getVersion();

    /**
     * Shaped like recordMap (int, String, three ints, then three more parameters), except that a
     * String sits where recordMap takes its HashMap.
     */
    void recordUpload(int i, String str, int i2, int i3, int i4, String str2, String str3, String str4);

    void setRegion(String region);

    void resetRegion();

    void setNetworkInfo(String str, int i, int i2, String str2);

    void setDeviceName(String deviceName);

    void setTrace(String trace);

    String getAppVersion();

    void setAllParams(HashMap<String, String> hashMap);

    void setVolume(int volume);

    void setTheme(String theme);

    void setGrid(String str, int i, int i2, int i3, int i4, int i5);

    int getBuild();

    String getEnvironment();

    void flushBuffer();

    void stopAll();

    void setAllowed(boolean z, String str);

    String getHash();

    void reconnect();

    void fetchWithCallback(String str, String str2, GameManager.ResultCallback resultCallback);

    int getRetryCount();

    void setKeyPair(String str, String str2);

    void setNamePair(String str, String str2);

    void setMax(int max);

    void setMin(int min);

    void recordTriple(int i, int i2, int i3, String str);

    void setUser(String user);

    void clearUser();

    void initUser();

    void fetchById(int i, GameManager.ResultCallback resultCallback);

    String getUserId();

    void setUserPair(String str, String str2);

    /**
     * Pairs a boolean with a long value; the two have distinct types, so the compiler rejects them
     * in the wrong order.
     */
    void setTimestamp(boolean z, long j);

    /**
     * Takes a BufferedInputStream and returns a String. The declaration has no throws clause, so
     * an implementation cannot throw IOException from reading and must handle it inside the
     * method.
     */
    String readStream(BufferedInputStream bufferedInputStream);

    String getNote();

    void setLevel(int level);

    void setDetail(String detail);

    void resetDetail();

    String getCookie();

    void setSession(String session);

    boolean isSessionValid();

    void setNick(String nick);

    void setAvatar(String avatar);

    void setDimensions(int i, int i2);

    boolean isBusy();

    void endBusy();

    void setFlagName(String flagName);

    void recordMap(int i, String str, int i2, int i3, int i4, HashMap<String, String> hashMap, String str2, String str3);

    void setPayload(String str, String str2);

    long getTime();

    boolean check(String str);

    boolean isActive();

    void recordFloat(int i, String str, String str2, float f, int i2);

    void setRecordKey(String recordKey);

    String getItem(int i);

    void clearItems();

    void setItem(int i, String str, int i2);

    String getPayload();

    boolean isLocked();

    int getQueue();

    String getQueueName();

    void unlock();

    void lock();

    void rotate();

    void setRotateKey(String rotateKey);

    void flushQueue();

    void setQueue(String queue);

    void clearQueue();

    void setQueueKey(String queueKey);

    void setQueueSize(int queueSize);

    void setTriple(String str, String str2, String str3);

    String getTriple();

    void setLock(boolean lock);

    void finishAll();

    /**
     * These six lifecycle methods take a LifecycleOwner and carry the same names as androidx
     * lifecycle observer callbacks. DebugLog extends no observer interface, though, so
     * implementing it does not by itself register anything with a Lifecycle; each method has to be
     * called explicitly.
     */
    void onCreate(LifecycleOwner lifecycleOwner);

    void onDestroy(LifecycleOwner lifecycleOwner);

    void onPause(LifecycleOwner lifecycleOwner);

    void onResume(LifecycleOwner lifecycleOwner);

    void onStart(LifecycleOwner lifecycleOwner);

    void onStop(LifecycleOwner lifecycleOwner);

    void setMatrix(String str, int i, int i2, int i3);

    String getFormatted(String str);

    void clearFormatted();

    String formatBy(int i, String str);

    /**
     * Same argument count and tail as recordEntry, but it starts with a String instead of two
     * ints.
     */
    void recordEntryFull(String str, int i, String str2, String str3, int i2, String str4, String str5, String str6);

    void setHeaderKey(String headerKey);

    void setConfig(HashMap<String, String> hashMap);

    void bindContext(Context context);

    void unbind();

    void setScaleFor(String str, String str2, float f);

    String getTextFor(int i, int i2);

    void setTextFor(int i, String str);

    boolean accept(AdInfo adInfo);

    void reloadAd();

    String fetchAd(String str);

    boolean isAdLoaded(String str);

    void clearAds();

    void recordAd(String str, int i, String str2, String str3, int i2, String str4, String str5, String str6, String str7);

    /**
     * Another request whose outcome comes back only through the ResultCallback, keyed by an int.
     */
    void requestAd(int i, GameManager.ResultCallback resultCallback);

    String adId(String str);

    String adKey(String str, String str2);

    void setAdKey(String adKey);

    void setAdParams(String str, HashMap<String, String> hashMap);

    String getAdId();

    boolean isAdReady();

    void recordAdPair(String str, String str2, String str3, String str4);

    /**
     * Takes double, String, int, double, int in that order. The two doubles and the two ints are
     * separated, so a misplaced value of the wrong type is caught by the compiler, while swapping
     * the two doubles with each other is not.
     */
    void recordAdScore(double d, String str, int i, double d2, int i2);

    void resetAds();

    void nextAd();

    void recordAdFull(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6);

    void pauseAds();

    void setAdSlot(String adSlot);

    boolean isPlaying();

    boolean hasNext();

    void setNextPair(String str, String str2);

    void setPrevPair(String str, String str2);

    void setDelay(long delay);

    void recordAdUrls(String str, String str2, String str3, String str4);

    void setAdRatio(String str, int i, double d);

    String getAdRatio(String str);

    void stopAds();

    void recordAdRect(String str, int i, int i2, int i3, int i4);

    String getAdTitle();

    void resumeAds();

    /**
     * Takes GameManager.ExitCallback, a separate callback type from the ResultCallback used by the
     * data and ad requests.
     */
    void setExitCallback(GameManager.ExitCallback exitCallback);

    void setExitMessage(String exitMessage);

    String getExitText(int i);

    void setExitParams(int i, HashMap<String, String> hashMap);

    void setExitUrl(String exitUrl);

    void setExitBounds(int i, int i2);

    void finishExit();

    String getExitName();

    void setExitScale(String str, int i, float f);

    void recordExit(String str, String str2, String str3, String str4, String str5, int i);

    String getExitKey();

    /**
     * Uses a raw Map element type and returns Object. Entries in the list are not type-checked,
     * and callers must cast the result themselves.
     */
    Object lookupExit(String str, List<Map> list);

    void clearExit();

    void initExit();

    String getExitValue();

    void stopExit();

    void setExitTag(String exitTag);

    void recordExitAll(String str, String str2, String str3, String str4);

    void setExitPair(String str, String str2);

    String getExitDefault();
}
