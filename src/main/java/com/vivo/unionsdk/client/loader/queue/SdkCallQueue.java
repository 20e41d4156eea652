/*
 * Buffers SDK calls until a client exists, then runs them one at a time on the UI thread. init
 * stores the client, hands initSdk to ThreadUtils.runOnUiThread, and then starts draining; enqueue
 * adds a task and also starts draining. Each drain step runs one queued InvokeTask and then
 * schedules the next. Calls made before init therefore wait in the queue and run in arrival order
 * after the initSdk task has been submitted.
 */
package com.vivo.unionsdk.client.loader.queue;

import static renbezo.codec.StringDecoder.decodeString;
import static renbezo.codec.XorDecoder.decodeXor;

import android.content.Context;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkCallQueue {
  private ISdkClient sdkClient;
  /**
   * Capacity is 100. When the queue is full, offer returns false and that task is not queued.
   */
  private ArrayBlockingQueue<InvokeTask> queue = new ArrayBlockingQueue<InvokeTask>(100);

  public void init(ISdkClient sdkClient, Context context, final String appId,
                   Map<String, String> apiSet, SdkInitCallback sdkCallback,
                   InitCallback initCallback) {
    this.sdkClient = sdkClient;

    initOnMainThread(context, appId, apiSet, sdkCallback, initCallback);

    processQueue();
  }

  private void initOnMainThread(final Context context, final String appId,
                                final Map<String, String> apiSet,
                                final SdkInitCallback sdkCallback,
                                final InitCallback initCallback) {
    ThreadUtils.runOnUiThread(new SafetyTask() {
      @Override
      public void doTask() {
        try {
          LOG.d(decodeXor(new byte[]{}, 123), decodeXor(new byte[]{}, 223));
          sdkClient.initSdk(context, appId, apiSet, sdkCallback, initCallback);
        } catch (Throwable e) {
          LOG.e(decodeXor(new byte[]{}, 248), decodeXor(new byte[]{}, 84));
          ActivityInfoRegistry.getInstance().getCrashHandler().onCrash(e);
        }
      }
    });
  }

  public void enqueue(InvokeTask task) {
    queue.offer(task);

    processQueue();
  }

  private void processQueue() {
    LOG.d(decodeString(new byte[]{}, 213), decodeXor(new byte[]{}, 173));

    // Before init sets sdkClient, it is null, so tasks only accumulate.
    if (queue.isEmpty() || null == sdkClient) {
      return;
    }
    LOG.d(decodeXor(new byte[]{}, 94), decodeString(new byte[]{}, 141));
    ThreadUtils.runOnUiThread(new SafetyTask() {
      @Override
      public void doTask() {
        // Emptiness is checked again inside the task because each enqueue starts its own chain.
        // Another chain may already have taken the last task, and poll would then return null.
        if (!queue.isEmpty()) {
          queue.poll().invoke(sdkClient);
        }
        // Rescheduling through a new UI-thread task drains one entry per step. The chain ends once
        // processQueue finds the queue empty.
        processQueue();
      }
    });
  }
}
