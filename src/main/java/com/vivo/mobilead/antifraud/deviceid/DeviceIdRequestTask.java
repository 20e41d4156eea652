/*
 * Sends one device ID request on a worker. It first refreshes the request's device ID and app ID
 * from the request's providers. It then builds a RequestConfig from the app ID and the global
 * options, and hands the ID bytes to a RequestSender along with the request's response handler,
 * which receives the result.
 */
package com.vivo.mobilead.antifraud.deviceid;

import renbezo.codec.XorDecoder;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.RequestConfig;
import com.vivo.mobilead.antifraud.net.RequestSender;
import com.vivo.mobilead.antifraud.threads.WorkerTask;

public final class DeviceIdRequestTask extends WorkerTask {
    private DeviceIdProvider.DeviceIdRequest request;

    public DeviceIdRequestTask(DeviceIdProvider.DeviceIdRequest deviceIdRequest, boolean enabled, int retryCount, boolean z2, long delay, boolean z3) {
        // Only enabled and retryCount reach the base class; z2, delay and z3 are replaced by
        // false, 0 and false.
        super(enabled, retryCount, false, 0L, false);
        this.request = deviceIdRequest;
    }

    @Override
    public final void run() {
        // Any exception ends the task silently and the handler is never called. This includes a
        // null device ID when no extra-info source is set.
        try {
            // When a provider is null, the value already stored on the request is kept.
            if (DeviceIdProvider.DeviceIdRequest.getExtraInfoSource(this.request) != null) {
                DeviceIdProvider.DeviceIdRequest deviceIdRequest = this.request;
                DeviceIdProvider.DeviceIdRequest.setDeviceId(deviceIdRequest, DeviceIdProvider.DeviceIdRequest.getExtraInfoSource(deviceIdRequest).getExtraInfo());
            }
            if (DeviceIdProvider.DeviceIdRequest.getAppIdSource(this.request) != null) {
                DeviceIdProvider.DeviceIdRequest deviceIdRequest2 = this.request;
                DeviceIdProvider.DeviceIdRequest.setAppId(deviceIdRequest2, DeviceIdProvider.DeviceIdRequest.getAppIdSource(deviceIdRequest2).getAppId());
            }
            RequestConfig config = RequestConfig.create(DeviceIdProvider.DeviceIdRequest.getAppId(this.request), VivoAntiFraud.option.getRequestOptions(), VivoAntiFraud.option.getRequestExtras());
            // Records whether the ID contains a marker substring; the sender takes it as its
            // second argument.
            boolean contains = DeviceIdProvider.DeviceIdRequest.getDeviceId(this.request).contains(XorDecoder.decode(new byte[]{}, 72));
            // The ID is converted to bytes with a named charset, and the request's callback
            // receives the response or failure.
            new RequestSender().withConfig(config).send(DeviceIdProvider.DeviceIdRequest.getDeviceId(this.request).getBytes(XorDecoder.decode(new byte[]{}, 142)), contains, null, this.request.callback);
        } catch (Exception ignored) {
        }
    }
}
