package app.common.model;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;
import app.base.InstanceRegistry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.browser.BrowserActivity;
import com.lorlerix.WebPageActivity;

public class ActivityRouter extends InstanceRegistry {
    public static ActivityRouter shared() {
        return (ActivityRouter) InstanceRegistry.getInstance(ActivityRouter.class);
    }

    public void openPage(Context context, String title, String content, String product) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebPageActivity.class);
            intent.putExtra(StringDecoder.decodeString(new byte[]{}, 93), title);
            intent.putExtra(StringDecoder.decodeString(new byte[]{}, 194), content);
            intent.putExtra(XorDecoder.decodeXor(new byte[]{}, 71), product);
            context.startActivity(intent);
        } else {
            LogUtil.logDebugMessage(
                    StringDecoder.decodeString(new byte[]{}, 227),
                    StringDecoder.decodeString(new byte[]{}, 139) + title);
        }
    }

    public void openMessage(Context context, String title) {
        showMessage(context, title, null);
    }

    public void showMessage(final Context context, final String title, final String content) {
        HandlerHelper.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, BrowserActivity.class);
                AdItem item = new AdItem();
                item.title = title;
                item.message = content;
                intent.putExtra(XorDecoder.decodeXor(new byte[]{}, 233), item);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
