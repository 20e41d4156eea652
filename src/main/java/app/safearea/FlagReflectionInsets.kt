/*
 * Detects a cutout by passing the integer flags 32 and 8 to a static boolean method of a
 * reflectively loaded class, and reports true if either answers true. Inset sizes come from the
 * inherited resource lookup.
 */
package app.safearea

import android.annotation.SuppressLint
import android.content.Context
import renbezo.codec.StringDecoder
import renbezo.codec.XorDecoder

class FlagReflectionInsets : BaseSafeInsets() {

    override fun hasCutout(context: Context): Boolean {
        // The non-short-circuit or queries both flags even when the first already returns true.
        return querySystemFlag(32) or querySystemFlag(8)
    }

    // Queries a feature flag through a reflected static boolean method.
    @SuppressLint("PrivateApi")
    fun querySystemFlag(flag: Int): Boolean {
        val flagClass: Class<*>
        try {
            // When the class is missing, false is returned instead of throwing.
            flagClass = Class.forName(StringDecoder.decodeString(byteArrayOf(), 98))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            return false
        }
        try {
            val get = flagClass.getMethod(StringDecoder.decodeString(byteArrayOf(), 23), Int::class.javaPrimitiveType!!)
            // The receiver argument is ignored for a static method. A null result throws
            // NullPointerException and a non-Boolean result throws ClassCastException, and neither
            // is caught by the handlers below.
            return (get.invoke(flagClass, flag) ?: throw NullPointerException(XorDecoder.decodeXor(byteArrayOf(), 100))) as Boolean
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        } catch (ex: NoSuchMethodException) {
            ex.printStackTrace()
        }
        return false
    }

}
