/*
 * Computes the part of the window not covered by a display cutout and reports whether one exists.
 * The source depends on API level: from API 28 it is the platform DisplayCutout on the decor
 * view's root insets, on API 26–27 a provider chosen by device brand, and below that nothing. The
 * visible display frame is then shrunk by the chosen insets.
 */
package app.safearea

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import renbezo.codec.StringDecoder
import renbezo.codec.XorDecoder
import java.util.Locale

object SafeAreaUtils {

    @JvmStatic
    fun getSafeInsets(activity: Activity): Rect {
        val rect = getVisibleFrame(activity)
        val inset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getCutoutInsets(activity)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getProviderInsets(activity)
        } else {
            Rect(0, 0, 0, 0)
        }
        // Each edge moves inward. For example, frame (0,0,1080,2340) with top inset 80 becomes
        // (0,80,1080,2340).
        rect.left = rect.left + inset.left
        rect.top = rect.top + inset.top
        rect.right = rect.right - inset.right
        rect.bottom = rect.bottom - inset.bottom
        return rect
    }

    @JvmStatic
    fun hasNotch(activity: Activity): Boolean {
        // From API 28 only the platform cutout counts, and brand providers are consulted only on
        // API 26–27.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getDisplayCutout(activity) != null) {
                return true
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val provider = getInsetsProvider()
                return provider.hasCutout(activity)
            }
            return false
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val windowInsets =  activity.window.decorView.rootWindowInsets
            ?: throw NullPointerException(XorDecoder.decodeXor(byteArrayOf(), 91))
        return windowInsets.displayCutout
    }

    // Picks a vendor-specific provider by device brand.
    @RequiresApi(Build.VERSION_CODES.O)
    fun getInsetsProvider(): BaseSafeInsets {
        // Locale.ROOT upper-casing keeps the match independent of the device locale. Unmatched
        // brands get BaseSafeInsets, which reports no cutout, and a new provider is built on each
        // call.
        return when (getBrand().uppercase(Locale.ROOT)) {
            StringDecoder.decodeString(byteArrayOf(), 165) -> PropertyBasedInsets()
            StringDecoder.decodeString(byteArrayOf(), 255) -> SystemFeatureRootChecker()
            StringDecoder.decodeString(byteArrayOf(), 86) -> FlagReflectionInsets()
            XorDecoder.decodeXor(byteArrayOf(), 33) -> ReflectiveRootChecker()
            else -> BaseSafeInsets()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getProviderInsets(activity: Activity): Rect {
        val provider = getInsetsProvider()
        // The resource lookup runs only when the provider reports a cutout.
        return if (provider.hasCutout(activity)) {
            provider.getResourceInsets(activity)
        } else {
            Rect()
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun getCutoutInsets(activity: Activity): Rect {
        val cutout = getDisplayCutout(activity)
        return if (cutout == null) {
            Rect()
        } else {
            Rect(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight, cutout.safeInsetBottom)
        }
    }

    fun getVisibleFrame(activity: Activity): Rect {
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        return frame
    }

    fun getBrand(): String {
        return Build.BRAND
    }
}
