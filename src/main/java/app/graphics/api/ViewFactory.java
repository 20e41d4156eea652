/*
 * Creates views from an id and an AnimationConfig, and receives create, pause and destroy calls.
 */
package app.graphics.api;

import android.view.View;

import sdk.ui.anim.AnimationConfig;

public interface ViewFactory {
  View createView(String id, AnimationConfig config);
  void onDestroy();
  void onCreate();
  void onPause();
}
