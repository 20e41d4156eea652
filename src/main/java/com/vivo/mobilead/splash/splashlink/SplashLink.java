/*
 * Collects stage values for one splash ad load in a concurrent map and reports them once as nested
 * JSON. delayRunTask creates the map and schedules SplashLinkTask on the worker thread; putLink
 * keeps values only while the map exists. When the task fires, it builds the JSON (start, init,
 * load with nested sdk-load and data-load objects, show), reports it with fetchTimeout and
 * adItemData, removes this link from SplashLinkManager under taskKey and drops the map.
 * SplashLinkManager.addTask sets taskKey, so register a link before its task runs.
 */
package com.vivo.mobilead.splash.splashlink;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashLink {

    /**
     * 10 * 1000 = 10,000 ms: the report is sent this long after delayRunTask, with whatever stages
     * were recorded by then.
     */
    public static final long DEFAULTTIME = 10 * 1000; // 默认环节监控耗时
    /**
     * Set by SplashLinkManager.addTask; the task uses it to remove this link from the manager
     * after reporting.
     */
    public String taskKey; // 环节完成key
    public int fetchTimeout;
    public ADItemData adItemData;

    /**
     * Null before delayRunTask and again after the report, so putLink drops values in both cases;
     * a concurrent map because callers write while the worker thread reads.
     */
    private ConcurrentHashMap<String, Object> links;

    /**
     * Only a call made while links is null creates the map and schedules the report; repeat calls
     * do nothing until the task has reported and reset links.
     */
    public void delayRunTask() {
        if (null == links) {
            links = new ConcurrentHashMap<>();
            WorkerThread.runOnWorkerThread(new SplashLinkTask(), DEFAULTTIME);
        }
    }

    /**
     * A ConcurrentHashMap rejects null keys and values, so a null here throws NullPointerException
     * instead of being stored.
     */
    public void putLink(String key, Object value) {
        if (null != links) {
            links.put(key, value);
        }
    }

    public void setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
    }

    public void setFetchTimeout(int fetchTimeout) {
        this.fetchTimeout = fetchTimeout;
    }

    /**
     * Turns a full stage key into its short JSON name: String.split treats the decoded separator
     * as a regex, and with two or more pieces the second is returned; a key without the separator
     * comes back unchanged.
     */
    private String splitKey(String key) {
        String[] strs = key.split(StringDecoder.decode(new byte[]{

        },
                136));
        if (null != strs && strs.length > 1) {
            return strs[1];
        }
        return key;
    }

    /**
     * Each entry pairs a short name from splitKey with the value stored under the full key;
     * org.json removes a key when put with null, so unrecorded stages are left out.
     */
    private JSONObject structureInitJson() throws JSONException {
        JSONObject initObj = new JSONObject();
        if (null == links) {
            return initObj;
        }
        initObj.put(splitKey(StringDecoder.decode(new byte[]{}, 71)), links.get(StringDecoder.decode(new byte[]{}, 164)));
        initObj.put(splitKey(StringDecoder.decode(new byte[]{}, 234)), links.get(StringDecoder.decode(new byte[]{}, 154)));
        initObj.put(splitKey(StringDecoder.decode(new byte[]{}, 108)), links.get(StringDecoder.decode(new byte[]{}, 22)));

        return initObj;
    }
    /**
     * Four direct stage entries plus two child objects, so the load section nests the sdk-load and
     * data-load sections.
     */
    private JSONObject structureLoadJson() throws JSONException {
        JSONObject loadObj = new JSONObject();
        if (null == links) {
            return loadObj;
        }

        loadObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 149)), links.get(ByteStringDecoder.decode(new byte[]{}, 133)));
        loadObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 243)), links.get(StringDecoder.decode(new byte[]{}, 154)));
        loadObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 186)), links.get(ByteStringDecoder.decode(new byte[]{}, 202)));
        loadObj.put(splitKey(StringDecoder.decode(new byte[]{}, 217)), links.get(ByteStringDecoder.decode(new byte[]{}, 33)));
        loadObj.put(splitKey(StringDecoder.decode(new byte[]{}, 122)), structureSdkLoadJson());
        loadObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 175)), structureDataLoadJson());

        return loadObj;
    }
    /**
     * Seven data-load stages, built the same way as the init section.
     */
    private JSONObject structureDataLoadJson() throws JSONException {
        JSONObject dataLoadObj = new JSONObject();
        if (null == links) {
            return dataLoadObj;
        }

        dataLoadObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 26)), links.get(StringDecoder.decode(new byte[]{}, 128)));
        dataLoadObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 40)), links.get(StringDecoder.decode(new byte[]{}, 134)));
        dataLoadObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 10)), links.get(ByteStringDecoder.decode(new byte[]{}, 197)));
        dataLoadObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 218)), links.get(StringDecoder.decode(new byte[]{}, 120)));
        dataLoadObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 36)), links.get(StringDecoder.decode(new byte[]{}, 56)));
        dataLoadObj.put(splitKey(StringDecoder.decode(new byte[]{}, 209)), links.get(ByteStringDecoder.decode(new byte[]{}, 243)));
        dataLoadObj.put(splitKey(StringDecoder.decode(new byte[]{}, 47)), links.get(StringDecoder.decode(new byte[]{}, 139)));

        return dataLoadObj;
    }
    /**
     * Two sdk-load stages; called only from structureLoadJson.
     */
    private JSONObject structureSdkLoadJson() throws JSONException {
        JSONObject sdkLoadObj = new JSONObject();
        if (null == links) {
            return sdkLoadObj;
        }

        sdkLoadObj.put(splitKey(StringDecoder.decode(new byte[]{}, 32)), links.get(ByteStringDecoder.decode(new byte[]{}, 151)));
        sdkLoadObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 179)), links.get(StringDecoder.decode(new byte[]{}, 42)));

        return sdkLoadObj;
    }
    /**
     * Eight show stages; missing ones are omitted as in the other sections.
     */
    private JSONObject structureShowJson() throws JSONException {
        JSONObject showObj = new JSONObject();
        if (null == links) {
            return showObj;
        }

        showObj.put(splitKey(StringDecoder.decode(new byte[]{}, 119)), links.get(StringDecoder.decode(new byte[]{}, 232)));
        showObj.put(splitKey(StringDecoder.decode(new byte[]{}, 128)), links.get(ByteStringDecoder.decode(new byte[]{}, 170)));
        showObj.put(splitKey(StringDecoder.decode(new byte[]{}, 25)), links.get(StringDecoder.decode(new byte[]{}, 160)));
        showObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 149)), links.get(ByteStringDecoder.decode(new byte[]{}, 39)));
        showObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 63)), links.get(ByteStringDecoder.decode(new byte[]{}, 165)));
        showObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 119)), links.get(ByteStringDecoder.decode(new byte[]{}, 197)));
        showObj.put(splitKey(ByteStringDecoder.decode(new byte[]{}, 198)), links.get(StringDecoder.decode(new byte[]{}, 192)));
        showObj.put(splitKey(StringDecoder.decode(new byte[]{}, 71)), links.get(StringDecoder.decode(new byte[]{}, 35)));

        return showObj;
    }

    /**
     * Returns "" when nothing was started or already reported, and also when any exception occurs
     * while building, so callers never get a partial report.
     */
    public String toLinkString() {
        JSONObject loadObj = new JSONObject();
        if (null == links) {
            return "";
        }
        try {
            loadObj.put(LinkConstant.START, links.get(LinkConstant.START));
            loadObj.put(LinkConstant.INIT, structureInitJson());
            loadObj.put(LinkConstant.LOAD, structureLoadJson());
            loadObj.put(LinkConstant.SHOW, structureShowJson());
        } catch (Exception e) {
            return "";
        }

        return loadObj.toString();
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    /**
     * Scheduled once per round by delayRunTask and runs on the worker thread after DEFAULTTIME.
     */
    public class SplashLinkTask extends SafeRunnable {

        @Override
        public void safelyRun() {
            // The report is sent before the map is cleared, because toLinkString reads the map and
            // would return "" afterwards.
            ReportUtil.reportSplashAdLink(ByteStringDecoder.decode(new byte[]{}, 47), toLinkString(), fetchTimeout, adItemData);
            // Without this the manager keeps the finished link, and later putLink calls for the
            // same key would reach it.
            SplashLinkManager.getInstance().removeTask(taskKey);
            // Setting links to null makes putLink ignore late values and lets a new delayRunTask
            // call start a fresh round.
            if (null != links) {
                links.clear();
                links = null;
            }
        }
    }


}
