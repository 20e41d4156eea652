package com.kwai.adclient.kscommerciallogger.listener;

import androidx.annotation.NonNull;

/**
 * 日志监听器
 */
public interface LogListener {

  /**
   * 日志记录后回调
   *
   * @param className 日志类名
   * @param msg       日志内容
   */
  void onLog(@NonNull String className, @NonNull String msg);
}
