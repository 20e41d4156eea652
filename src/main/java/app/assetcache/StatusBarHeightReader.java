/*
 * Looks up a dimension resource by three XorDecoder names and returns its pixel size, or 0 when
 * getIdentifier finds no id.
 */
package app.assetcache;

import android.content.Context;

import renbezo.codec.XorDecoder;

public class StatusBarHeightReader {

  public static int getStatusBarHeight(Context context) {
    int iStatusid = context.getResources().getIdentifier(XorDecoder.decodeXor(new byte[]{}, 1),XorDecoder.decodeXor(new byte[]{}, 168),XorDecoder.decodeXor(new byte[]{}, 75));
    int iStatusH  = 0;
    if (iStatusid > 0) {
      iStatusH = context.getResources().getDimensionPixelSize(iStatusid);
    }

    return iStatusH;
  }

}
