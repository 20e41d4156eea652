/*
 * Implements the dlapi.DLDelegate contract for dynamic ads. It covers binding ad data from JSON,
 * access to the content view, ad info and child nodes, and hooks for named method calls, events, a
 * listener and a duration.
 */
package com.qq.e.comm.plugin.dynamic;

import android.view.View;

import com.qq.e.dl.layout.data.AdInfo;

import java.util.Set;

import org.json.JSONObject;

public class DynamicAdDelegate implements dlapi.DLDelegate {
  public Object invokeMethod(String s, String s1, Object... objects) {
    throw null;
  }

  public void bindJsonData(JSONObject jsonObject) {
    throw null;
  }

  public View getContentView() {
    throw null;
  }

  public void setListener(DynamicListener listener) {
    throw null;
  }

  public AdInfo getAdInfo() {
    throw null;
  }

  public void notifyEvent(String s) {
    throw null;
  }

  public Set<dlnode.Node> getChildren() {
    throw null;
  }

  public void setDuration(long l) {
    throw null;
  }
}
