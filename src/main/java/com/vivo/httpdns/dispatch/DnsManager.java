/*
 * DnsManager turns a host name into IP addresses by building an HTTP DNS request and running it
 * through requestFactory, either blocking the caller or handing it to a callback. The init method
 * stores options and the application context, moves state to STATE_INITING and runs an InitTask on
 * the executor; hostStore, requestFactory, cache and state are assigned from outside only through
 * the static setters below. Until state becomes STATE_WORKING, every lookup returns null, an empty
 * result, or fails its callback. Tasks passed to enqueue share a cap of maxConcurrent running at
 * once, and onTaskFinished starts queued ones.
 */
package com.vivo.httpdns.dispatch;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.call.BaseCall;
import com.vivo.httpdns.collector.event.EventCollector;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.http.BaseHttpRequest;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.interceptor.RequestCallback;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.params.HostStore;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.test.ApiInterface;
import com.vivo.httpdns.util.DnsUtils;
import com.vivo.httpdns.util.NetworkState;
import com.vivo.httpdns.util.ProcessHelper;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DnsManager implements DnsContext {

    private static final String nullString = null;
    /**
     * Holds an InitState value and is read without a lock by lookups on any thread, hence
     * volatile. Only init moves it from STATE_NONE to STATE_INITING; STATE_WORKING can only be
     * written through setState.
     */
    private volatile int state = InitState.STATE_NONE;
    private Context context;

    private String appKey;

    private ConfigManager configManager;
    private BaseCollector collector;
    /**
     * Builds each DnsHttpRequest and the call that runs it; it stays null until setRequestFactory
     * runs, so lookups rely on the state check before touching it.
     */
    private HttpClient requestFactory;
    private HostStore hostStore;

    private ProcessHelper connectivityMonitor;
    private DnsCacheManager cache;

    /**
     * Optional hook that each sync or async lookup calls with the current Config before any other
     * checks.
     */
    private ApiInterface apiInterface;

    private ConfigOptions options;
    /**
     * Read by rejectIfBlocked on every lookup; null means no host is degraded.
     */
    private DegradationFilter degradationFilter;

    /**
     * Upper bound on runningTasks; enqueue and onTaskFinished both compare against it.
     */
    private int maxConcurrent = 16;
    /**
     * FIFO queue of tasks that arrived while the cap was reached; like runningTasks, it is only
     * touched while holding this object's monitor.
     */
    private final Deque<Task> waitingTasks =
        new ArrayDeque<>();

    /**
     * Tasks handed to the executor and not yet reported through onTaskFinished; its size is what
     * the cap is checked against.
     */
    private final Deque<Task> runningTasks =
        new ArrayDeque<>();

    /**
     * Runs both the InitTask from init, which bypasses the cap, and tasks released by enqueue or
     * onTaskFinished.
     */
    private final ExecutorService executor = ExecutorFactory.newExecutor();

    /**
     * Only the ConfigManager is created here, with this manager as its DnsContext; every other
     * collaborator waits for init or the static setters.
     */
    public DnsManager() {
        configManager  = new ConfigManager(this);
    }

    // 供 InitTask 访问内部状态的静态方法
    public static Context getContext(DnsManager manager) {
        return manager.context;
    }

    public static String getAppKey(DnsManager manager) {
        return manager.appKey;
    }

    public static ConfigManager getConfigManager(DnsManager manager) {
        return manager.configManager;
    }

    public static HostStore getHostStore(DnsManager manager) {
        return manager.hostStore;
    }

    public static BaseCollector getCollector(DnsManager manager) {
        return manager.collector;
    }

    public static ConfigOptions getOptions(DnsManager manager) {
        return manager.options;
    }

    /**
     * Each static setter returns the value it stored, so a caller can assign and keep using the
     * object in one expression.
     */
    public static HostStore setHostStore(DnsManager manager, HostStore hostStore) {
        manager.hostStore = hostStore;
        return hostStore;
    }

    public static HttpClient setRequestFactory(DnsManager manager, HttpClient requestFactory) {
        manager.requestFactory = requestFactory;
        return requestFactory;
    }

    public static DnsCacheManager setCache(DnsManager manager, DnsCacheManager cache) {
        manager.cache = cache;
        return cache;
    }

    /**
     * Writing STATE_WORKING here is what opens all lookup paths; any other value makes them
     * refuse.
     */
    public static int setState(DnsManager manager, int state) {
        manager.state = state;
        return state;
    }

    /**
     * Option 14 keeps bit 2, so hosts outside the whitelist are still resolved, and it is not 4,
     * so setUseHttp is not called. Any failure gives an empty array, never null.
     */
    public String[] resolveIps(String host){
        DnsResponse request = lookupSync(host, 14, false, null);
        if(request == null ||request.getRecord() == null || request.getRecord().isInvalid()){
            return new String[0];
        }
        return request.getRecord().getIps();
    }

    /**
     * Three outcomes: no response gives DnsResult.empty, a missing or invalid record gives an
     * empty IP list whose code and message come from the response's getRetryCount and getUrl, and
     * a valid record gives code 0.
     */
    public DnsResult resolveResult(String host){
        DnsResponse request = lookupSync(host, 14, false, null);
        DnsResult result = null;
        if(request == null){
            return DnsResult.empty(host);
        }
        if(request.getRecord() == null || request.getRecord().isInvalid()){
            result = new DnsResult(host, new String[0]);
            result.setCode(request.getRetryCount()).setMsg(request.getUrl());
        }else {
            result = new DnsResult(request.getRecord());
            result.setCode(0).setMsg(StringDecoder.decode(new byte[]{}, 38));
        }
        return result;
    }

    @Override
    public ConfigManager getConfigManager() {
        return configManager;
    }

    @Override
    public ProcessHelper getConnectivityMonitor() {
        return connectivityMonitor;
    }

    @Override
    public BaseCollector getCollector() {
        return collector;
    }

    @Override
    public HttpClient getRequestFactory() {
        return requestFactory;
    }

    @Override
    public DnsCacheManager getCache() {
        return cache;
    }

    /**
     * Frees the finished task's slot, then moves waiting tasks to running in FIFO order until the
     * cap is hit again. Example: cap 16, 16 running, 3 waiting; one finishes, leaving 15, the
     * first waiting task starts, making 16, and the other two keep waiting.
     */
    @Override
    public void onTaskFinished(Task task) {
        synchronized (this) {
            runningTasks.remove(task);
            // 判断是否达到并发最大值
            if (runningTasks.size() >= maxConcurrent) {
                return;
            }

            // 判断是否有排队任务
            if (waitingTasks.isEmpty()) {
                return;
            }

            for (Iterator<Task> i = waitingTasks.iterator(); i.hasNext(); ) {
                Task task1 = i.next();
                // Removing through the iterator before execute keeps a task from being in both
                // deques at once.
                i.remove();
                runningTasks.add(task1);
                executor.execute(task1);
                if (runningTasks.size() >= maxConcurrent) {
                    return;
                }
            }
        }
    }

    /**
     * A null options argument is replaced by defaults built with sensitive flag 0, and appKey is
     * then left unchanged. Options and collector are stored before the context check, so even a
     * call that returns false for a null context replaces them. Calls after the first accepted one
     * return true without starting another InitTask, but they still overwrite options, collector
     * and context.
     */
    public boolean init(Context context, ConfigOptions options){
        if(options == null){
            options = new ConfigOptions.Builder().setSensitiveFlag(0).build();
            this.options = options;
            collector = options.getCollector();
        }else{
            this.options = options;
            this.appKey = options.getAppKey();
            this.collector = options.getCollector();
        }
        if(context == null){
            HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 59));
            return false;
        }
        // The application context is preferred so the manager does not keep a shorter-lived
        // context such as an Activity alive.
        if(context.getApplicationContext() != null){
            this.context = context.getApplicationContext();
        }else {
            this.context = context;
        }
        if(state != InitState.STATE_NONE){
            if(HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.info(XorDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 246));
            }
            return true;
        }else {
            // STATE_INITING is set before the InitTask is submitted, so a repeated init sees a
            // non-NONE state and returns early.
            state = InitState.STATE_INITING;
            HttpDnsLogger.init(this.context, false);
            connectivityMonitor = new ProcessHelper(this.context);
            // The InitTask gets the caller's original context, not this.context, and goes straight
            // to the executor, so it never counts toward maxConcurrent.
            executor.execute(new InitTask(this, StringDecoder.decode(new byte[]{}, 112), new Object[0], context));
            return true;
        }
    }

    /**
     * Returns true when the host must not be resolved: not a valid domain (code 3), an IP literal
     * (code 3), or degraded by the filter (code 4). The callback is optional; sync callers pass
     * null and only use the boolean. Validity is checked first, so the filter only sees valid
     * non-IP names.
     */
    private boolean rejectIfBlocked(final String host , final Callback callback){
        if(!DnsUtils.isValidDomain(host)){
            if(HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 74), XorDecoder.decode(new byte[]{}, 62) + host);
            }
            if(callback != null){
                callback.failed(3, StringDecoder.decode(new byte[]{}, 123));
            }
            return true;
        }else if(DnsUtils.isIpAddress(host)){
            if(HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 84) + host);
            }
            if(callback != null){
                callback.failed(3, XorDecoder.decode(new byte[]{}, 174));
            }
            return true;
        }
        // Copying the field into a local means a concurrent setDegradationFilter(null) between the
        // null check and the call cannot cause a NullPointerException.
        DegradationFilter filter = this.degradationFilter;
        if(filter != null && filter.shouldDegradeHttpDNS(host)){
            if(HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 237) + host);
            }
            if(callback != null){
                callback.failed(4, StringDecoder.decode(new byte[]{}, 156));
            }
            return true;
        }
        return false;
    }

    /**
     * The collector is stored before the checks, so it is replaced even when its init is skipped.
     * Its init runs only once init has set a context and only for a non-null collector.
     */
    public void setCollector(BaseCollector collector) {
        this.collector = collector;
        if(context == null){
            if(HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 145));
            }
            return;
        }
        if(collector == null){
            if(HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 22));
            }
            return;
        }
        // The collector receives the hostStore as it is now, which stays null until setHostStore
        // has run.
        collector.init(this.context, configManager.getConfig(), this.hostStore);
    }

    /**
     * The caller's option bits go straight to lookupSync: bit 2 lets hosts outside the whitelist
     * through, and exactly 4 takes the HTTP-only branch.
     */
    public String[] resolveIps(String host, int option){
        DnsResponse request = lookupSync(host, option, false, null);
        if(request == null ||request.getRecord() == null || request.getRecord().isInvalid()){
            return new String[0];
        }
        return request.getRecord().getIps();
    }

    /**
     * Same mapping as the single-argument resolveResult, except that clientIps are attached to the
     * request through setUseClientIps and setClientIps.
     */
    public DnsResult resolveResult(String host, String[] clientIps){
        DnsResponse request = lookupSync(host, 14, true, clientIps);
        DnsResult result = null;
        if(request == null){
            return DnsResult.empty(host);
        }
        if(request.getRecord() == null || request.getRecord().isInvalid()){
            result = new DnsResult(host, new String[0]);
            result.setCode(request.getRetryCount()).setMsg(request.getUrl());
        }else {
            result = new DnsResult(request.getRecord());
            result.setCode(0).setMsg(StringDecoder.decode(new byte[]{}, 53));
        }
        return result;
    }

    /**
     * 同步请求域名对应的ip信息
     * @param host 域名
     * @return 请求结果，失败时为 null
     */
    private DnsResponse lookupSync(final String host, final int evaluateOption,
        boolean needCarrierIp, String[] clientIp){
        // Returning null here makes every public sync caller report an empty result, not an error.
        if(state != InitState.STATE_WORKING){
            if(HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 208) + host + XorDecoder.decode(new byte[]{}, 229));
            }
            return null;
        }
        Config config = configManager.getConfig();
        if(apiInterface != null){
            apiInterface.doRequestIpsByHostSync(config);
        }
        // 检查配置是否已过期，如果已过期，刷新配置
        if(configManager.isExpired()){
            configManager.refresh();
        }

        // A null callback means a rejection here only shows up as a null return.
        if (rejectIfBlocked(host, null))  {
            if(HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 171), XorDecoder.decode(new byte[]{}, 165) + host + StringDecoder.decode(new byte[]{}, 16));
            }
            return null;
        }
        // The cast requires createRequest to return a DnsHttpRequest; any other BaseHttpRequest
        // fails with a ClassCastException. preResolve uses the base type and needs no cast.
        final DnsHttpRequest httpRequest = (DnsHttpRequest) requestFactory.createRequest(host);
        if(needCarrierIp){
            httpRequest.setUseClientIps(true);
            httpRequest.setClientIps(clientIp);
        }
        // Hosts outside the whitelist are marked and go on only when bit 2 of the option is set.
        // Example: 14 & 2 is 2, so the lookup continues; 4 & 2 is 0, so option 4 returns null here
        // before the HTTP-only check.
        if (!isInWhiteList(host, config)) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 162) + host + StringDecoder.decode(new byte[]{}, 131));
            }
            httpRequest.setOutOfWhiteList(true);
            if ((evaluateOption & 2) == 0) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 90));
                }
                return null;
            }
        }
        // This is an exact comparison, not a bit test: option 6 also has bit 4 set but does not
        // take this branch.
        if(evaluateOption == 4){
            if(!config.isAllowHttpOnly()){
                if(HttpDnsLogger.isVerboseLog){
                    HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 54), XorDecoder.decode(new byte[]{}, 22));
                }
                return null;
            }
            httpRequest.setUseHttp(true);
            // Provider 1 alone gets an extra header on HTTP-only requests.
            if(config.getProvider() == 1){
                httpRequest.addHeader(XorDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 100));
            }
        }
        // The mask 0xe keeps only the bits worth 2, 4 and 8. Example: 15 becomes 14, and 17
        // (binary 10001) becomes 0.
        httpRequest.setResolveOption(evaluateOption & 0xe);
        DnsResponse result = null;
        try {
            // execute blocks the calling thread, and each call gets its own EventCollector
            // wrapping the current collector. An IOException is turned into a null return below.
            result = requestFactory.newCall(this, httpRequest, new EventCollector(collector)).execute();
            if(HttpDnsLogger.isVerboseLog){
                if(result == null || result.getRecord() == null){
                    HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 175) + host + XorDecoder.decode(new byte[]{}, 159));
                }else if(result.getRecord().isInvalid()){
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 255) + host + StringDecoder.decode(new byte[]{}, 128));
                }else{
                    HttpDnsLogger.info(XorDecoder.decode(new byte[]{}, 222), XorDecoder.decode(new byte[]{}, 21) + host + StringDecoder.decode(new byte[]{}, 99));
                }
            }
            // A response with an invalid or missing record is still returned; the public callers
            // decide how to report it.
            return result;
        }catch (IOException e){
            if(HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 160), XorDecoder.decode(new byte[]{}, 12) + host + XorDecoder.decode(new byte[]{}, 14) + e.toString());
            }
            return null;
        }
    }

    /**
     * Result mapping: no response gives failure code 6, a missing or invalid record gives code 5,
     * otherwise the record's IPs go to succeed. Earlier rejections are reported inside
     * lookupAsync.
     */
    public void resolveAsync(final String host, final Callback callback){
        lookupAsync(host, 14, false, null, callback, new ResultCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse result) {
                if(result == null){
                    callback.failed(6, StringDecoder.decode(new byte[]{}, 163) + host);
                }else {
                    if(result.getRecord() == null || result.getRecord().isInvalid()){
                        callback.failed(5, StringDecoder.decode(new byte[]{}, 69) + host);
                    }else {
                        callback.succeed(result.getRecord().getIps());
                    }
                }
            }
        });
    }

    /**
     * Same mapping as the default resolveAsync, but with the caller's option bits in place of 14.
     */
    public void resolveAsync(final String host, final int evaluateOption, final Callback callback){
        lookupAsync(host, evaluateOption, false, null, callback, new ResultCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse result) {
                if(result == null){
                    callback.failed(6, StringDecoder.decode(new byte[]{}, 160) + host);
                }else {
                    if(result.getRecord() == null || result.getRecord().isInvalid()){
                        callback.failed(5, XorDecoder.decode(new byte[]{}, 214) + host);
                    }else {
                        callback.succeed(result.getRecord().getIps());
                    }
                }
            }
        });
    }

    /**
     * DnsCallback is passed where lookupAsync expects a Callback, so it must be a Callback
     * subtype. On an invalid record the failure code and message come from the response's
     * getRetryCount and getUrl, not from a fixed code.
     */
    public void resolveAsync(final String host , final DnsCallback<DnsResult> callback){
        lookupAsync(host, 14, false, null, callback, new ResultCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse result) {
                if(result == null){
                    callback.failed(6, StringDecoder.decode(new byte[]{}, 207) + host);
                }else {
                    if(result.getRecord() == null || result.getRecord().isInvalid()){
                        callback.failed(result.getRetryCount(), result.getUrl());
                    }else {
                        DnsResult dnsResult = new DnsResult(result.getRecord());
                        dnsResult.setCode(0).setMsg(XorDecoder.decode(new byte[]{}, 0));
                        callback.succeed(dnsResult);
                    }
                }
            }
        });
    }

    /**
     * Same as the DnsCallback variant, with the given client IPs attached to the request.
     */
    public void resolveAsync(final String host, final String[] clientIp, final DnsCallback<DnsResult> callback){
        lookupAsync(host, 14, true, clientIp, callback, new ResultCallback<DnsResponse>() {
            @Override
            public void onResult(DnsResponse result) {
                if(result == null){
                    callback.failed(6, StringDecoder.decode(new byte[]{}, 146) + host);
                }else {
                    if(result.getRecord() == null || result.getRecord().isInvalid()){
                        callback.failed(result.getRetryCount(), result.getUrl());
                    }else {
                        DnsResult dnsResult = new DnsResult(result.getRecord());
                        dnsResult.setCode(0).setMsg(XorDecoder.decode(new byte[]{}, 254));
                        callback.succeed(dnsResult);
                    }
                }
            }
        });
    }

    /**
     * A null callback ends the lookup silently, because there is nowhere to report to. Failure
     * codes used here: 0 when not working, 3 or 4 from rejectIfBlocked, 7 when the whitelist or
     * HTTP-only checks refuse, and 6 when the call fails. A successful transport result reaches
     * only resultCallback, and nothing is called if that is null; the public callers always pass
     * one.
     */
    private void lookupAsync(final String host, final int evaluateOption,
        boolean needCarrierIp, String[] clientIp, final Callback callback, final ResultCallback<DnsResponse> resultCallback){
        if(callback == null){
            if(HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 243) + host + XorDecoder.decode(new byte[]{}, 143));
            }
            return;
        }
        if(state != InitState.STATE_WORKING){
            if(HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 230), XorDecoder.decode(new byte[]{}, 89) + host + XorDecoder.decode(new byte[]{}, 56));
            }
            callback.failed(0, XorDecoder.decode(new byte[]{}, 26) + host);
            return;
        }

        Config config = configManager.getConfig();
        if(apiInterface != null){
            apiInterface.doRequestIpsByHostAsync(config);
        }
        // 检查配置是否已过期，如果已过期，刷新配置
        if(configManager.isExpired()){
            configManager.refresh();
        }else {
            if(HttpDnsLogger.isVerboseLog){
                HttpDnsLogger.info(XorDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 236));
            }
        }

        if (rejectIfBlocked(host, callback)) {
            if(HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 207) + host + XorDecoder.decode(new byte[]{}, 149));
            }
            return;
        }
        final DnsHttpRequest httpRequest = (DnsHttpRequest) requestFactory.createRequest(host);
        if(needCarrierIp){
            httpRequest.setUseClientIps(true);
            httpRequest.setClientIps(clientIp);
        }
        if (!isInWhiteList(host, config)) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 255), XorDecoder.decode(new byte[]{}, 169) + host + StringDecoder.decode(new byte[]{}, 178));
            }

            httpRequest.setOutOfWhiteList(true);
            if ((evaluateOption & 2) == 0) {
                if (HttpDnsLogger.isVerboseLog) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 92), XorDecoder.decode(new byte[]{}, 182));
                }
                // Unlike lookupSync, which returns null, the async path reports this refusal to
                // the callback with code 7.
                callback.failed(7, StringDecoder.decode(new byte[]{}, 121));
                return;
            }
        }
        if(evaluateOption == 4){
            if(!config.isAllowHttpOnly()){
                if(HttpDnsLogger.isVerboseLog){
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 221), XorDecoder.decode(new byte[]{}, 68));
                }
                callback.failed(7, XorDecoder.decode(new byte[]{}, 94));
                return;
            }
            httpRequest.setUseHttp(true);
            if(config.getProvider() == 1){
                httpRequest.addHeader(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 223));
            }
        }
        httpRequest.setResolveOption(evaluateOption & 0xe);

        // enqueue returns at once; the outcome arrives later through one of the two methods below.
        requestFactory.newCall(this, httpRequest, new EventCollector(collector)).enqueue(new RequestCallback<DnsResponse>() {
            @Override
            public void succeed(DnsResponse result) {
                if(HttpDnsLogger.isVerboseLog){
                    if(result == null){
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 220), XorDecoder.decode(new byte[]{}, 100) + host + StringDecoder.decode(new byte[]{}, 201));
                    }else if(result.getRecord() == null || result.getRecord().isInvalid()){
                        HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 115), XorDecoder.decode(new byte[]{}, 89) + host + XorDecoder.decode(new byte[]{}, 10));
                    }else{
                        HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 217), XorDecoder.decode(new byte[]{}, 88) + host + XorDecoder.decode(new byte[]{}, 102));
                    }
                }
                if(resultCallback != null){
                    resultCallback.onResult(result);
                }
            }

            @Override
            public void failed(int code, String error) {
                if(HttpDnsLogger.isVerboseLog){
                    HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 144), XorDecoder.decode(new byte[]{}, 134) + host + XorDecoder.decode(new byte[]{}, 220) + code + StringDecoder.decode(new byte[]{}, 237) + error);
                }
                // The transport's own code and error reach only the verbose log; the callback
                // always gets code 6.
                callback.failed(6, StringDecoder.decode(new byte[]{}, 102) + host);
            }
        });
    }

    /**
     * Takes effect on the next lookup, because rejectIfBlocked reads the field each time; passing
     * null turns degradation off.
     */
    public void setDegradationFilter(DegradationFilter filter) {
        this.degradationFilter = filter;
    }

    /**
     * options must be non-null because its sensitive flag is read at once; any non-zero flag
     * counts as true. The collector and appKey are not taken from these options, and context is
     * still null if init has not run.
     */
    public void setOptions(ConfigOptions options) {
        this.options = options;
        NetworkState.updateNetworkDescription(context, options.getSensitiveFlag() != 0);
    }

    /**
     * Synchronized on this, the same monitor onTaskFinished locks, so the running count and both
     * deques change together. Tasks beyond the cap wait in arrival order.
     */
    @Override
    public synchronized void enqueue(Task task) {
        if (runningTasks.size() < maxConcurrent) {
            runningTasks.add(task);
            executor.execute(task);
        } else {
            waitingTasks.add(task);
        }
    }

    /**
     * Runs a blocking lookup and discards the result; its checks are the state, an empty host,
     * then rejectIfBlocked. Hosts outside the whitelist are only marked, not refused, and no
     * resolve option is set on the request.
     */
    @Override
    public void preResolve(String host) {
        if (state != InitState.STATE_WORKING) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 99), XorDecoder.decode(new byte[]{}, 12) + host + XorDecoder.decode(new byte[]{}, 162));
            }
            return;
        }
        if (TextUtils.isEmpty(host)) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 171));
            }
            return;
        }
        if (rejectIfBlocked(host, null)) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 142), XorDecoder.decode(new byte[]{}, 241) + host);
            }
            return;
        }
        final BaseHttpRequest httpRequest = requestFactory.createRequest(host);
        if (!isInWhiteList(host, configManager.getConfig())) {
            if (HttpDnsLogger.isVerboseLog) {
                HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 187) + host + XorDecoder.decode(new byte[]{}, 208));
            }
            httpRequest.setOutOfWhiteList(true);
        }
        try {
            DnsResponse result = requestFactory.newCall(this, httpRequest, new EventCollector(collector)).execute();
            if (HttpDnsLogger.isVerboseLog) {
                if (result == null || result.getRecord() == null) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 240) + host);
                } else if (result.getRecord().isInvalid()) {
                    HttpDnsLogger.error(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 28) + host);
                } else {
                    HttpDnsLogger.info(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 137) + host);
                }
            }
        } catch (IOException e) {
            // This error is logged even when verbose logging is off, unlike the other messages in
            // this class.
            HttpDnsLogger.error(XorDecoder.decode(new byte[]{}, 164), XorDecoder.decode(new byte[]{}, 130) + host + StringDecoder.decode(new byte[]{}, 209) + e.toString());
        }
    }

    /**
     * The hook is stored only while verbose logging is on; otherwise the call leaves the field as
     * it was.
     */
    public void setApiInterface(ApiInterface apiInterface) {
        if (HttpDnsLogger.isVerboseLog) {
            this.apiInterface = apiInterface;
        }
    }

    // 白名单项与域名完全相同，或作为正则表达式匹配域名
    private boolean isInWhiteList(String host, Config config) {
        // The whitelist is used as returned by the config, so it must be non-null; an empty list
        // matches no host.
        List<String> whiteList = config.getWhiteList();
        if (whiteList.isEmpty()) {
            return false;
        }
        for (String item : whiteList) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // Entries starting with the first decoded string get the second one prepended before
            // matching; the result is used as a regular expression below.
            if (item.startsWith(StringDecoder.decode(new byte[]{}, 170))) {
                item = StringDecoder.decode(new byte[]{}, 62) + item;
            }
            // trim applies only to the equality test. String.matches must cover the whole host,
            // and an entry that is not a valid pattern throws PatternSyntaxException.
            if (!item.trim().equals(host) && !host.matches(item)) {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    public void handleCall(BaseCall call) {}

    /**
     * The values advance in order: NONE before init, INITING once init has run, WORKING once
     * setState is given that value; lookups accept only WORKING.
     */
    public interface InitState {
        int STATE_NONE = 0;
        int STATE_INITING = 1;
        int STATE_WORKING = 2;
    }
}
