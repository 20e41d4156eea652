/*
 * Detects a cutout by comparing a reflectively read system property with an expected value. It
 * sizes the inset from its own dimension resource and falls back to the base resource lookup when
 * that yields zero. getSystemProperty returns the supplied default on any failure instead of
 * throwing.
 */
package app.safearea

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import renbezo.codec.StringDecoder
import renbezo.codec.XorDecoder

class PropertyBasedInsets : BaseSafeInsets() {

    /**
     * The class name is decoded once per instance and reused by every getSystemProperty call.
     */
    val systemPropertiesClassName = XorDecoder.decodeXor(byteArrayOf(), 228)

    override fun hasCutout(context: Context): Boolean {
        // When the property cannot be read, the default is compared instead, so the result then
        // depends only on whether the two decoded constants match.
        return getSystemProperty(XorDecoder.decodeXor(byteArrayOf(), 150), XorDecoder.decodeXor(byteArrayOf(), 171)) == XorDecoder.decodeXor(byteArrayOf(), 77)
    }

    override fun getResourceInsets(context: Context): Rect {
        val resId = context.resources.getIdentifier(XorDecoder.decodeXor(byteArrayOf(), 23), XorDecoder.decodeXor(byteArrayOf(), 66), XorDecoder.decodeXor(byteArrayOf(), 203))
        var size = 0
        if (resId > 0) {
            size = context.resources.getDimensionPixelSize(resId)
        }
        // Zero means the resource is missing or sized zero, and in that case the base class's
        // resource is tried instead.
        if (size == 0) {
            return super.getResourceInsets(context)
        }
        return rotationInsets(context, size)
    }

    // Reads a system property by reflection, falling back to the default on any failure.
    @SuppressLint("PrivateApi")
    fun getSystemProperty(key: String, defaultValue: String): String {
        try {
            val clz: Class<*>
            try {
                clz = Class.forName(systemPropertiesClassName)
            } catch (e: Exception) {
                e.printStackTrace()
                return defaultValue
            }

            val get = clz.getMethod(StringDecoder.decodeString(byteArrayOf(), 4), String::class.java, String::class.java)
            // A null result becomes a NullPointerException, which the outer handler catches, so
            // the default is returned.
            return (get.invoke(clz, key, defaultValue) ?: throw NullPointerException(StringDecoder.decodeString(byteArrayOf(), 55))) as String
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (ignore: Throwable) {
        }
        return defaultValue
    }
}
