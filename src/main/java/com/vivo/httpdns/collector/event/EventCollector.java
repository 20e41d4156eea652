/*
 * Listens to the DNS interceptor chain and keeps one DnsRecord per step whose name is in
 * trackedHosts, timing each record from start to end. pendingSteps holds every started step, and
 * eventStack pairs each tracked start with its end. onStepSuccess fills in response details on the
 * top record before onStepEnd pops and times it. Once pendingSteps drains and sequential is still
 * true, the accumulated records go to the BaseCollector in one report.
 */
package com.vivo.httpdns.collector.event;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.collector.DnsRecord;
import com.vivo.httpdns.collector.DnsResultInfo;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.f.c.CacheInterceptor;
import com.vivo.httpdns.interceptor2.HttpRequestInterceptor;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.interceptor.EventListener;
import com.vivo.httpdns.interceptor.Interceptor;
import com.vivo.httpdns.log.HttpDnsLogger;
import com.vivo.httpdns.response.DnsResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class EventCollector implements EventListener<DnsResponse> {

    private static final String TAG = null;

    /**
     * Most recently ended tracked record; its total elapsed time is subtracted when the next
     * tracked step ends.
     */
    private DnsRecord lastEvent;

    private final BaseCollector collector;

    /**
     * Number of tracked steps currently open: raised on a tracked start and lowered on a tracked
     * end.
     */
    private int depth = 0;

    private final List<DnsRecord> events = new ArrayList<>();

    private final Stack<DnsRecord> eventStack = new Stack<>();

    /**
     * Every started step, tracked or not; it becomes empty only when all of them have ended, which
     * is the trigger for reporting.
     */
    private final Stack<Interceptor<DnsResponse>> pendingSteps = new Stack<>();

    /**
     * Names of the steps that get records, filled with four fixed strings in the constructor.
     */
    private final List<String> trackedHosts;

    /**
     * When false, draining pendingSteps does not report; only a cache-first session changes it.
     */
    private boolean sequential = true;

    public EventCollector(BaseCollector collector) {
        this.collector = collector;
        trackedHosts = new ArrayList<>();
        trackedHosts.add(XorDecoder.decodeXor(new byte[]{}, 240));
        trackedHosts.add(StringDecoder.decodeString(new byte[]{}, 134));
        trackedHosts.add(StringDecoder.decodeString(new byte[]{}, 70));
        trackedHosts.add(StringDecoder.decodeString(new byte[]{}, 2));
    }

    @Override
    public void onStepEnd(Interceptor.Chain<DnsResponse> c, Interceptor<DnsResponse> step) {
        if (HttpDnsLogger.isOverseas) {
            HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 112), XorDecoder.decodeXor(new byte[]{}, 41) + step.getName());
        }

        // 清理step记录
        pendingSteps.remove(step);

        // pop assumes tracked steps end in the reverse order they started, so each end closes the
        // innermost open record.
        if (trackedHosts.contains(step.getName())) {
            DnsRecord r = eventStack.pop();
            if (r != null) {
                long current = System.currentTimeMillis();
                // Expire time is the total elapsed time; ttl subtracts the previous ended record's
                // total. Example: an inner step from 1000 to 1030 gets 30 and 30 (lastEvent null
                // counts as 0); an enclosing step from 990 to 1050 then gets 60 and 60−30=30.
                r.setExpireTime(current - r.getCreateTime());
                long expireTime = lastEvent != null ? lastEvent.getExpireTime() : 0;
                r.setTtl(current - r.getCreateTime() - expireTime);

                if (HttpDnsLogger.isOverseas) {
                    HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 167), StringDecoder.decodeString(new byte[]{}, 142) + step.getName() + XorDecoder.decodeXor(new byte[]{}, 251) + r.getTtl());
                }
            }
            lastEvent = r;
            depth--;
        }

        // 当step列表都已经执行完，立即上报事件列表
        if (pendingSteps.isEmpty() && sequential) {
            // Fires when the last pending step ends, which is normally the outermost step once the
            // chain has unwound.
            report();
        }
    }

    @Override
    public void onStepStart(Interceptor.Chain<DnsResponse> c, Interceptor<DnsResponse> interceptor) {
        if (HttpDnsLogger.isOverseas) {
            HttpDnsLogger.info(StringDecoder.decodeString(new byte[]{}, 78), StringDecoder.decodeString(new byte[]{}, 185) + interceptor.getName());
        }

        // 添加step记录
        pendingSteps.add(interceptor);
        // 收集记录
        if (trackedHosts.contains(interceptor.getName())) {
            // depth++ is a post-increment: the first tracked step is constructed with 0, but
            // setType below reads the incremented 1.
            DnsRecord record = new DnsRecord(depth++, interceptor.getName());
            DnsHttpRequest session = (DnsHttpRequest) c.getListener().getSession();
            Config config = c.getListener().getConfig();
            record.setRegion(session.getRegion())
                    .setAddress(interceptor.getName())
                    .setIsp(config.isHttps() ? XorDecoder.decodeXor(new byte[]{}, 197) : StringDecoder.decodeString(new byte[]{}, 22))
                    .setIsp(session.getIsp())
                    .setCname(session.getCname())
                    .setType(depth);

            if (session.isRetryable()) {
                record.setLowLatency(true);
            }

            // This runs only for tracked names, so the last tracked step started in a cache-first
            // session decides sequential: a CacheInterceptor start disables the end-of-chain
            // report and any other tracked start re-enables it.
            if (session.isCacheFirst()) {
                record.setFallback(true);
                if (interceptor instanceof CacheInterceptor) {
                    sequential = false;
                } else {
                    sequential = true;
                }
            }

            eventStack.add(record);
            events.add(record);
        }
    }

    @Override
    public void onStepSuccess(Interceptor.Chain<DnsResponse> c, Interceptor<DnsResponse> step, DnsResponse request) {
        // Without an open tracked record there is nothing to annotate, so the result is only
        // logged as a warning.
        if (eventStack.isEmpty()) {
            HttpDnsLogger.warn(XorDecoder.decodeXor(new byte[]{}, 20), StringDecoder.decodeString(new byte[]{}, 62));
            return;
        }
        // peek rather than pop leaves the record for onStepEnd to time; a success from an
        // untracked step annotates the enclosing tracked record.
        DnsRecord r = eventStack.peek();
        if (null != request && r != null) {
            r.setNetwork(request.getUrl());
            r.setWeight(request.getRetryCount());
            // Only the HTTP request step marks dual stack and sets the priority from the
            // response's max age.
            if (step instanceof HttpRequestInterceptor) {
                r.setDualStack(true);
                r.setPriority(request.getMaxAge());
            }
            DnsCacheEntry record = request.getRecord();
            String carrier = "";
            // With no cache entry, carrier stays empty and is used only in the log line.
            if (null != record) {
                carrier = Arrays.toString(record.getIps());
                r.setCarrier(carrier)
                        .setValid(request.isAsync());
            }
            // step may be null here, so the log falls back to a fixed name.
            String stepName = step != null ? step.getName() : XorDecoder.decodeXor(new byte[]{}, 228);
            if (HttpDnsLogger.isOverseas) {
                HttpDnsLogger.info(XorDecoder.decodeXor(new byte[]{}, 71), XorDecoder.decodeXor(new byte[]{}, 176) + stepName + StringDecoder.decodeString(new byte[]{}, 107) + request.isAsync() + XorDecoder.decodeXor(new byte[]{}, 70) + request.getRetryCount() + XorDecoder.decodeXor(new byte[]{}, 127) + request.getMaxAge() + XorDecoder.decodeXor(new byte[]{}, 71) + request.getUrl() + XorDecoder.decodeXor(new byte[]{}, 140) + carrier);
            }
        }
    }

    //--------------------- collect ---------------------

    private void report() {
        if (null != collector) {
            // Sends every record gathered in events as one DnsResultInfo; nothing is sent when no
            // collector was given.
            collector.dealEvent(DnsResultInfo.create(XorDecoder.decodeXor(new byte[]{}, 153), events));
        }
    }
}
