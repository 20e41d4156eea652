package app.safearea

import android.content.Context
import renbezo.codec.XorDecoder

// The cutout provider for a brand that declares its notch as a system feature of the package manager.
class SystemFeatureRootChecker : BaseSafeInsets() {

    override fun hasCutout(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(XorDecoder.decodeXor(byteArrayOf(), 12))
    }
}
