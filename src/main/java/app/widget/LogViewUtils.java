/*
 * Builds justified text rows and appends them to a LinearLayout used as a log panel.
 * appendLogLines may rewrite part of the content, then appends it either as one row or split into
 * one row per piece. Each row goes through appendLog, which creates it with createLogView and
 * ignores containers that are not a LinearLayout.
 */
package app.widget;

import app.assetcache.LogUtil;
import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.JustifiedTextView;

/**
 * 日志的创建和追加
 */
public class LogViewUtils {

    public static JustifiedTextView createLogView(Context context) {

        JustifiedTextView log = new JustifiedTextView(context);
        // The extra line spacing is converted from 10 dp to pixels, while the top margin of 4
        // below is used as raw pixels.
        log.setLineSpacing(dpToPx(context, 10.0f), 1.0F);
        log.setTextColor(Color.BLACK);
        log.setTextSize(16);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(0, 4, 0, 0);
        log.setLayoutParams(itemParams);
        return log;
    }

    public static void appendLog(String msg, View log) {

        if (log instanceof LinearLayout) {

            LinearLayout ll = (LinearLayout) log;
            TextView tv = createLogView(ll.getContext());
            tv.setText(msg);
            ll.addView(tv);
        }
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 显示所有的日志内容到界面上
     *
     * @param log 日志对应的容器
     * @param content 日志内容
     */
    public static void appendLogLines(String content, View log) {

        // Returns before any work when there is no container to append to.
        if (log == null) {
            return;
        }

        if (!TextUtils.isEmpty(content)) {

            if (content.contains(XorDecoder.decodeXor(new byte[] {
            }, 254))) {
                content = content.replace(StringDecoder.decodeString(new byte[] {
                }, 155), StringDecoder.decodeString(new byte[] {
                }, 63));
            }
        }

        // Content without the separator becomes a single row. Otherwise it is split, and each
        // piece becomes its own row.
        if (!content.contains(XorDecoder.decodeXor(new byte[] {
            13
        }, 7))) {
            LogUtil.logDebug(StringDecoder.decodeString(new byte[] {
            }, 148), StringDecoder.decodeString(new byte[] {
            }, 115));
            appendLog(content, log);
        } else {
            String[] strings = content.split(XorDecoder.decodeXor(new byte[] {
            }, 80));
            // split never returns null. A zero-length array occurs when the content holds only
            // matches of the pattern, and then the whole content becomes one row.
            if (strings == null || strings.length <= 0) {
                LogUtil.logDebug(XorDecoder.decodeXor(new byte[] {
                }, 22), XorDecoder.decodeXor(new byte[] {
                }, 157));
                appendLog(content, log);
                return;
            }
            // Empty pieces between adjacent separators are still appended as empty rows.
            for (String m : strings) {
                appendLog(m, log);
            }
        }
    }
}
