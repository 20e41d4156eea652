package app.ui.core.graphics;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/** Turns an xfermode attribute ("src_in", "dst_out", "multiply"...) into its PorterDuff mode; null for none or unknown. */
public class XfermodeParser {
    public static Xfermode parse(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            return new PorterDuffXfermode(PorterDuff.Mode.valueOf(name.trim().toUpperCase(java.util.Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
