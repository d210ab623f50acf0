/*
 * On any broadcast it receives, unless settings say the notification was already clicked, it
 * brings the user back to the app. On Android Q and later it posts the notification from
 * NotificationHelper; on earlier versions it starts FlashActivity directly.
 */
package interesting.game.slidecorrect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.activities.FlashActivity;
import interesting.game.slidecorrect.notification.NotificationHelper;

public class ReinstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (App.getSettings().isNotificationAlreadyClicked()) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationHelper.show(context);
        }
        else {
            try {
                Intent flashIntent = new Intent(context, FlashActivity.class);
                // A receiver's context is not an activity, so the start needs a new task, and any
                // failure to start is swallowed.
                flashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(flashIntent);
            }
            catch (Throwable ignored) {

            }
        }
    }
}
