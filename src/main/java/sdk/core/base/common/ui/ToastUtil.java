package sdk.core.base.common.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * @desc 吐司工具类
 */
public class ToastUtil {
    /**
     * 显示吐司
     * @param context 上下文对象
     * @param message 吐司消息
     */
    public static void show2(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
