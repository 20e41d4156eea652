/*
 * Opens AdActivity as a new task from any Context; the NEW_TASK flag lets a non-activity context,
 * such as a service, start it.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;

import com.jalrerel.AdActivity;

public class AdLauncher {
    public static boolean launched;

    public static void launchAdActivity(Context context) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
