package app.api.signed;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.CacheCleaner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

import com.fy.cjyxlm.vivo.R;

import java.io.IOException;

public class AppDialogs {
    public static int dipToPx(Context context, float dp) {
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showConfirmDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(R.string.vbs));
        builder.setMessage(activity.getResources().getString(R.string.gsi));
        final DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showUpdateDialog(activity);
            }
        };
        builder.setPositiveButton(XorDecoder.decodeXor(new byte[]{}, 176), listener1);
        final DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(StringDecoder.decodeString(new byte[]{}, 197), listener2);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showUpdateDialog(final Activity activity) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity, 4);
        builder1.setTitle(activity.getResources().getString(R.string.kf7));
        String s = activity.getResources().getString(R.string.aem);
        RemoteConfig rc = RemoteConfig.create();
        String v = rc.getRemark();
        builder1.setMessage(Html.fromHtml(String.format(s,
                XorDecoder.decodeXor(new byte[]{}, 216) + v +
                        XorDecoder.decodeXor(new byte[]{}, 48))));
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        int height = displaysMetrics.heightPixels;
        // ok button click
        final DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CacheCleaner.clearAll(activity.getApplicationContext());
                try {
                    Runtime.getRuntime().exec(
                            XorDecoder.decodeXor(new byte[]{}, 184) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.finish();
                System.exit(0);
            }
        };
        builder1.setPositiveButton(XorDecoder.decodeXor(new byte[]{}, 27), listener1);

        // cancel button click
        final DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder1.setNegativeButton(StringDecoder.decodeString(new byte[]{}, 225), listener2);
        AlertDialog ad = builder1.create();
        ad.show();
        Window lp = ad.getWindow();
        lp.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height / 4);
    }
}
