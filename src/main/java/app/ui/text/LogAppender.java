/*
 * Adds log messages to a LinearLayout as rows of black text. appendLog may first rewrite part of
 * the message. It then either splits the message and adds one row per part, or records a tag and
 * text through AdLog and adds the whole message as one row. appendLine builds each row with
 * createLogView, which uses dipToPx for its line spacing.
 */
package app.ui.text;

import app.util.decode.ByteStringDecoder;
import app.util.decode.StringDecoder;
import app.util.AdLog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.view.CustomTextView;

public class LogAppender {
    public static void appendLog(String message, View view) {
        if (view == null) {
            return;
        }
        // The check and the replacement use strings from separate decode calls, so the marker
        // tested need not be the substring that gets replaced.
        if (!TextUtils.isEmpty(message) && message.contains(ByteStringDecoder.decode(new byte[]{}, 125))) {
            message = message.replace(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 178));
        }
        String tag;
        String text;
        // A message without the decoded separator is logged through AdLog and then shown as a
        // single row.
        if (!message.contains(StringDecoder.decode(new byte[]{}, 124))) {
            tag = StringDecoder.decode(new byte[]{}, 181);
            text = ByteStringDecoder.decode(new byte[]{}, 187);
        } else {
            // Each split part is appended as its own line view
            String[] parts = message.split(ByteStringDecoder.decode(new byte[]{}, 21));
            // After the part rows are added the method returns, so AdLog is skipped on this path;
            // the fallback tag and text are used only when the split gives no parts.
            if (parts != null && parts.length > 0) {
                for (int i = 0; i < parts.length; ++i) {
                    appendLine(parts[i], view);
                }
                return;
            }
            tag = ByteStringDecoder.decode(new byte[]{}, 247);
            text = ByteStringDecoder.decode(new byte[]{}, 189);
        }
        AdLog.log(tag, text);
        appendLine(message, view);
    }

    public static void appendLine(String line, View view) {
        // Any view that is not a LinearLayout is ignored without error, so nothing is shown.
        if (view instanceof LinearLayout) {
            LinearLayout parentView = (LinearLayout)view;
            Context context = parentView.getContext();
            TextView textView = createLogView(context);
            textView.setText(line);
            parentView.addView(textView);
        }

    }

    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 10 dip at
        // density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (int)(dipValue * scale + 0.5F);
    }

    public static CustomTextView createLogView(Context context) {
        CustomTextView logView = new CustomTextView(context);
        int lineSpacing = dipToPx(context, 10.0F);
        logView.setLineSpacing((float)lineSpacing, 1.0F);
        logView.setTextColor(Color.BLACK);
        logView.setTextSize(16.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 4 top margin is in raw pixels, unlike the line spacing, which goes through dipToPx.
        layoutParams.setMargins(0, 4, 0, 0);
        logView.setLayoutParams(layoutParams);
        return logView;
    }
}
