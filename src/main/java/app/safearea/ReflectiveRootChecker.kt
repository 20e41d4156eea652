package app.safearea

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import renbezo.codec.XorDecoder

// The cutout provider for a brand whose notch utility class is reached by reflection: a static
// boolean query, and a static int[] of width and height for the notch size.
class ReflectiveRootChecker : BaseSafeInsets() {

    private val utilClassName = XorDecoder.decodeXor(byteArrayOf(), 57)

    @SuppressLint("PrivateApi")
    private fun invokeStatic(context: Context, name: String): Any? {
        return try {
            val clz = context.classLoader.loadClass(utilClassName)
            clz.getMethod(name).invoke(clz)
        } catch (e: Exception) {
            null
        }
    }

    override fun hasCutout(context: Context): Boolean {
        return invokeStatic(context, XorDecoder.decodeXor(byteArrayOf(), 58)) as? Boolean ?: false
    }

    override fun getResourceInsets(context: Context): Rect {
        val size = invokeStatic(context, XorDecoder.decodeXor(byteArrayOf(), 59)) as? IntArray
        if (size == null || size.size < 2 || size[1] == 0) {
            return super.getResourceInsets(context)
        }
        return rotationInsets(context, size[1])
    }
}
