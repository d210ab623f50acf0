/*
 * Posts one tappable notification that brings MainActivity forward with a FROM_NOTIF extra. Its
 * custom expanded layout has an flNotif area that fires the same PendingIntent as the notification
 * body. On Android O and later it registers the high-importance channel before notifying, because
 * the builder targets that channel id.
 */
package interesting.game.slidecorrect.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.activities.MainActivity;

public class NotificationHelper {
    public static void show(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "chan_correct_id");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("FROM_NOTIF", true);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and hands it this intent instead
        // of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.hello_notification_layout);

        bigView.setOnClickPendingIntent(R.id.flNotif, pendingIntent);

        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setCustomBigContentView(bigView);

        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from O on, and this id must match the one passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "chan_correct_id", "chan_correct_name",
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        // The fixed id 513 makes each call replace the previous notification instead of adding
        // another.
        manager.notify(513, notification);
    }
}
