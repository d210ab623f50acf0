/*
 * Checks with Robolectric what the app does when its own package is replaced. Each test sends
 * ACTION_MY_PACKAGE_REPLACED through replacePackage, then looks at the notifications posted and
 * the activity started. Depending on a settings flag and the API level, the result is a
 * notification that opens MainActivity, nothing at all, or a direct start of FlashActivity, which
 * sets that flag itself.
 */
package interesting.game.slidecorrect.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.activities.FlashActivity;
import interesting.game.slidecorrect.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReinstallReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void replacePackage() {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // The broadcast is only queued on the paused main looper; without idle() the receiver
        // would not have run when the assertions look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reinstallPostsTheNotificationThatOpensMainActivity() {
        replacePackage();
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The shadow of the notification's PendingIntent gives back the Intent it wraps, so the
        // test can check the target class and its FROM_NOTIF extra.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("FROM_NOTIF", false));
    }

    @Test
    public void noReminderOnceTheNotificationWasFollowed() {
        // With this flag set before the broadcast, the receiver neither notifies nor starts an
        // activity.
        App.getSettings().setNotificationAlreadyClicked(true);
        replacePackage();
        assertEquals(0, shadowOf(notifications).size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void olderApisOpenTheFlashScreenWhichRecordsIt() {
        // Reporting API 28 (P) makes the receiver start FlashActivity instead of posting a
        // notification.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            replacePackage();
        } finally {
            // The finally block runs even if the broadcast throws, so the remaining steps run with
            // SDK_INT at 35 rather than P.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(0, shadowOf(notifications).size());
        Intent flash = shadowOf(app).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), flash.getComponent().getClassName());

        // Creating FlashActivity from the intent the receiver sent is enough for it to finish at
        // once and set the same flag that the second test sets by hand.
        FlashActivity activity = Robolectric.buildActivity(FlashActivity.class, flash).create().get();
        assertTrue(activity.isFinishing());
        assertTrue(App.getSettings().isNotificationAlreadyClicked());
    }
}
