/*
 * Checks the keyboard promotion screen with the helpers of LaunchTest: tap idles the main looper
 * after a click, started drains recorded intents, and logged counts log lines by tag and message.
 * One test covers the entrance animation, the three store links and their event count. One
 * registers a fake keyboard with a launcher activity so a tap opens it. One checks that both the
 * close icon and back finish the screen and start MainActivity.
 */
package interesting.game.slidecorrect.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.correct.spelling.learn.english.R;

import java.util.List;

import static interesting.game.slidecorrect.activities.LaunchTest.logged;
import static interesting.game.slidecorrect.activities.LaunchTest.names;
import static interesting.game.slidecorrect.activities.LaunchTest.started;
import static interesting.game.slidecorrect.activities.LaunchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardMigrationActivityTest {

    /**
     * Package id used both for the expected store URL and for the fake install.
     */
    private static final String KEYBOARD = "com.english.correct.spelling.keyboard";

    @Test
    public void cardsAnimateAndLeadToTheStorePage() {
        KeyboardMigrationActivity activity = Robolectric.buildActivity(KeyboardMigrationActivity.class).setup().get();
        // the download card pulses once the cards have come in
        assertNotNull(activity.cvDownload.getAnimation());
        // logged counts every matching line recorded so far in this test, so counts grow across
        // taps.
        assertEquals(1, logged("FbEventHelper", "keyboard_migration_opened_0"));

        // The intent is read right after each tap, so every one of the three views must by itself
        // open the same store page.
        for (int id : new int[]{R.id.feature2, R.id.llTitleMain,
                R.id.llDownloadKeyboard}) {
            tap(activity.findViewById(id));
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + KEYBOARD, store.getDataString());
        }
        // Three taps, three download events.
        assertEquals(3, logged("FbEventHelper", "keyboard_download_clicked_0"));
    }

    @Test
    public void anInstalledKeyboardIsOpened() {
        PackageInfo keyboard = new PackageInfo();
        keyboard.packageName = KEYBOARD;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Registers the package and a MAIN/LAUNCHER match for it, so the screen sees the keyboard
        // as installed and launchable.
        shadowOf(pm).installPackage(keyboard);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = KEYBOARD;
        launcher.activityInfo.name = KEYBOARD + ".MainActivity";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(KEYBOARD);
        shadowOf(pm).addResolveInfoForIntent(main, launcher);

        KeyboardMigrationActivity activity = Robolectric.buildActivity(KeyboardMigrationActivity.class).setup().get();
        tap(activity.feature1);
        // Only the target package is checked, not the activity class.
        assertEquals(KEYBOARD, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void closeAndBackReturnToTheMainScreen() {
        // A fresh activity for each path, so each started() list holds only what that path
        // started.
        KeyboardMigrationActivity closed = Robolectric.buildActivity(KeyboardMigrationActivity.class).setup().get();
        tap(closed.findViewById(R.id.icCloseKeyboardMigration));
        assertTrue(closed.isFinishing());
        assertEquals(List.of(MainActivity.class.getName()), names(started(closed)));

        KeyboardMigrationActivity back = Robolectric.buildActivity(KeyboardMigrationActivity.class).setup().get();
        // Calls onBackPressed directly rather than sending a key event.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(List.of(MainActivity.class.getName()), names(started(back)));
        // One close event from each instance.
        assertEquals(2, logged("FbEventHelper", "keyboard_migration_closed_0"));
    }
}
