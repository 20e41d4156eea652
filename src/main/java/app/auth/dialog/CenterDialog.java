/*
 * A Dialog that shows the given layout with the given theme and centers its window, with sizes
 * given in dp and converted through AuthManager.dpToPx.
 */
package app.auth.dialog;

import app.auth.AuthManager;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class CenterDialog extends Dialog {

    public CenterDialog(Context context, float width, float height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = AuthManager.dpToPx(context, width);
        // A negative height is passed through unconverted, so LayoutParams constants such as
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) work; width has no such case.
        if (height < 0) {
            lp.height = (int) height;
        } else {
            lp.height = AuthManager.dpToPx(context, height);
        }
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
