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
    public static void show(Context activity) {
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(activity, "chan_correct_id");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("FROM_NOTIF", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
        RemoteViews bigView;
        RemoteViews smallView;
        smallView = new RemoteViews(activity.getPackageName(), R.layout.hello_notification_layout);
        bigView = new RemoteViews(activity.getPackageName(), R.layout.hello_notification_layout);

        bigView.setOnClickPendingIntent(R.id.flNotif, pendingIntent);

        builder.setContentTitle(activity.getResources().getString(R.string.app_name));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setCustomBigContentView(bigView);

        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "chan_correct_id", "chan_correct_name",
                    NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        manager.notify(513, notification);
    }
}
