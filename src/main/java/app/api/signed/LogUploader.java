package app.api.signed;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;
import app.base.InstanceRegistry;
import sdk.core.base.common.http.HttpHelper;
import app.reporting.AppController;

import android.text.TextUtils;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploader extends InstanceRegistry {

    public CopyOnWriteArrayList<String> pendingLogs = new CopyOnWriteArrayList<>();
    public OkHttpClient httpClient = null;
    public String serverUrl = "";
    public boolean initialized = false;

    public LogUploader() {
        new HttpHelper();
    }

    public static LogUploader getShared() {
        LogUploader instance = (LogUploader) InstanceRegistry.getInstance(LogUploader.class);
        instance.init();
        return instance;
    }

    public void startWorker() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (;;) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (pendingLogs.size() > 0) {
                        final String log = pendingLogs.remove(0);
                        postLog(log);
                    }
                }
            }
        }.start();
    }

    public final String getServerUrl() {
        if (TextUtils.isEmpty(serverUrl)) {
            if (AppController.getInstance().getRemoteConfig() != null) {
                if (!TextUtils.isEmpty(AppController.getInstance().getRemoteConfig().getString(
                        StringDecoder.decodeString(new byte[]{}, 160),
                        ""
                ))) {
                    serverUrl = AppController.getInstance().getRemoteConfig().getString(
                            StringDecoder.decodeString(new byte[]{}, 46),
                            ""
                    );
                }
            }
        }
        if (TextUtils.isEmpty(serverUrl)) {
            return XorDecoder.decodeXor(new byte[]{}, 121);
        } else {
            return serverUrl;
        }
    }

    public final void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        // 2.客户端
        httpClient = new OkHttpClient();
        httpClient.newBuilder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY);

        // 3.工作线程
        startWorker();
    }

    public final void postLog(String content) {
        try {
            RequestBody body = RequestBody.create(
                    MediaType.parse(StringDecoder.decodeString(new byte[]{}, 200)),
                    content.getBytes());
            // 最多尝试3次，仍失败则丢弃
            int tryTimes = 3;
            while (tryTimes > 0) {
                Request request = new Request.Builder()
                        .url(this.getServerUrl()).post(body).build();
                Response response = httpClient.newCall(request).execute();
                int code = response.code();
                response.message();
                String resultContent = response.body().string();
                LogUtil.logDebug(XorDecoder.decodeXor(new byte[]{}, 146),
                        StringDecoder.decodeString(new byte[]{}, 184) + resultContent);
                if (code == 200) {
                    break;
                }
                tryTimes--;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void queueLog(String log) {
        pendingLogs.add(log);
    }
}
