/*
 * Turns one inset size into a Rect on the screen edge chosen by the current display rotation, with
 * the size read from a dimension resource looked up by name. Subclasses override hasCutout and
 * getResourceInsets, and every resource path ends in rotationInsets.
 */
package app.safearea

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import renbezo.codec.StringDecoder
import renbezo.codec.XorDecoder

open class BaseSafeInsets {

    /**
     * By default no cutout is reported, so getProviderInsets returns an empty Rect for this class.
     */
    open fun hasCutout(context: Context): Boolean {
        return false
    }

    /**
     * ROTATION_0 puts size on top, ROTATION_90 on the left and ROTATION_270 on the right, while
     * ROTATION_180 and any other value give an empty Rect. For example, size 80 at ROTATION_90
     * gives Rect(80, 0, 0, 0). A null service lookup throws NullPointerException.
     */
    fun rotationInsets(context: Context, size: Int): Rect {
        val manager = (context.getSystemService(XorDecoder.decodeXor(byteArrayOf(), 1)) ?: throw NullPointerException(StringDecoder.decodeString(byteArrayOf(), 63))) as WindowManager
        return when (manager.defaultDisplay.rotation) {
            Surface.ROTATION_0 -> {
                Rect(0, size, 0, 0)
            }
            Surface.ROTATION_90 -> {
                Rect(size, 0, 0, 0)
            }
            Surface.ROTATION_180 -> {
                Rect(0, 0, 0, 0)
            }
            Surface.ROTATION_270 -> {
                Rect(0, 0, size, 0)
            }
            else -> {
                Rect(0, 0, 0, 0)
            }
        }
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getResourceInsets(context: Context): Rect {
        val resId = context.resources.getIdentifier(XorDecoder.decodeXor(byteArrayOf(), 193), StringDecoder.decodeString(byteArrayOf(), 36), XorDecoder.decodeXor(byteArrayOf(), 78))
        var size = 0
        // getIdentifier returns 0 when nothing matches, so size stays 0 and the chosen edge gets a
        // zero inset.
        if (resId > 0) {
            size = context.resources.getDimensionPixelOffset(resId)
        }
        return rotationInsets(context, size)
    }

}
