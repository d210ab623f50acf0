/*
 * Covers start-up routing and the main screen with Robolectric, and holds static helpers the other
 * activity tests import. started drains the intents an activity recorded and returns those with a
 * component, oldest first; names maps them to class names; tap clicks and idles the main looper;
 * logged counts matching log lines. The tests check the launch from RootActivity with first-run
 * trial and paid access, tab switching with its highlight backgrounds, the settings overlay,
 * notification launches and the prize button.
 */
package interesting.game.slidecorrect.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.billing.TrialActivity;
import interesting.game.slidecorrect.fragments.PronunciationFragment;
import interesting.game.slidecorrect.fragments.SettingsFragment;
import interesting.game.slidecorrect.fragments.SpellingFragment;
import interesting.game.slidecorrect.fragments.WritingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The screens an activity started, oldest first. */
    public static List<Intent> started(Activity activity) {
        List<Intent> screens = new ArrayList<>();
        Intent next;
        // Robolectric hands back the newest intent first, so each is inserted at the front to
        // restore start order; a later call sees only intents started after this one.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) screens.add(0, next);
        }
        return screens;
    }

    public static List<String> names(List<Intent> intents) {
        List<String> names = new ArrayList<>();
        // getComponent must be non-null, which holds for every intent that started returns.
        for (Intent intent : intents) names.add(intent.getComponent().getClassName());
        return names;
    }

    /** Taps a view as a user does, then lets the main thread run what the tap posted. */
    public static void tap(View view) {
        // performClick runs the view's click listener; idle then runs what it posted, such as a
        // committed fragment transaction that would otherwise not have run yet.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static long logged(String tag, String message) {
        // Messages must match exactly, and every matching line logged for the tag so far in the
        // test is counted.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
    }

    private static Fragment shownTab(MainActivity activity) {
        // flFragmentRoot holds the current tab, while flRoot holds overlays such as settings.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flFragmentRoot);
    }

    private static int background(View view) {
        // Reports the drawable resource the background was created from, so tests can compare it
        // with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensMainActivityOnTheSpellingTab() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        List<Intent> screens = started(root);
        // Index 0 is the first screen started.
        assertEquals(MainActivity.class.getName(), screens.get(0).getComponent().getClassName());
        assertTrue(root.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, screens.get(0)).setup().get();
        assertTrue(shownTab(activity) instanceof SpellingFragment);
        assertEquals(R.drawable.bg_spelling, background(activity.ibSpelling));
    }

    @Test
    public void trialOpensOnTheFirstLaunchOnly() {
        RootActivity first = Robolectric.buildActivity(RootActivity.class).setup().get();
        // MainActivity is started first, so the trial opens on top of it.
        assertEquals(List.of(MainActivity.class.getName(), TrialActivity.class.getName()), names(started(first)));

        RootActivity second = Robolectric.buildActivity(RootActivity.class).setup().get();
        // The second launch sees the state the first left in the process-wide settings, so no
        // trial opens.
        assertEquals(List.of(MainActivity.class.getName()), names(started(second)));
    }

    @Test
    public void paidAccessSkipsTheTrial() {
        // Set before the root is built, so routing sees paid access; the offer is then not
        // recorded as shown.
        App.getSettings().setSuperBuy(true);
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        assertEquals(List.of(MainActivity.class.getName()), names(started(root)));
        assertFalse(App.getSettings().isStartOfferShown());
    }

    @Test
    public void tabsSwapTheFragmentAndTheHighlight() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets start-up work finish before the baseline interstitial count is taken.
        shadowOf(Looper.getMainLooper()).idle();
        long interstitials = logged("Appodeal", "interstitial shown");

        tap(activity.ibPronunciation);
        assertTrue(shownTab(activity) instanceof PronunciationFragment);
        assertEquals(R.drawable.bg_pronunciation, background(activity.ibPronunciation));
        assertEquals(R.drawable.bg_common, background(activity.ibSpelling));
        assertEquals(R.drawable.bg_common, background(activity.ibWriting));

        tap(activity.ibWriting);
        assertTrue(shownTab(activity) instanceof WritingFragment);
        assertEquals(R.drawable.bg_writing, background(activity.ibWriting));
        assertEquals(R.drawable.bg_common, background(activity.ibPronunciation));

        // a tap on the tab already shown keeps its fragment, but still asks for an interstitial
        Fragment writing = shownTab(activity);
        tap(activity.ibWriting);
        assertSame(writing, shownTab(activity));
        // Three tab taps so far, each asking for one; the lower bound tolerates other lines logged
        // meanwhile.
        assertTrue(logged("Appodeal", "interstitial shown") >= interstitials + 3);

        tap(activity.ibSpelling);
        assertTrue(shownTab(activity) instanceof SpellingFragment);
        assertEquals(R.drawable.bg_spelling, background(activity.ibSpelling));
    }

    @Test
    public void gearOpensSettingsOverTheTabsAndBackClosesThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity.ibSettings);
        // Settings go into flRoot while the spelling tab stays in flFragmentRoot underneath.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flRoot) instanceof SettingsFragment);
        assertTrue(shownTab(activity) instanceof SpellingFragment);

        // Back removes the settings overlay instead of finishing the activity; the idle lets that
        // removal run.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.flRoot));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchFromTheNotificationIsRecorded() {
        // Starts from a fresh state, so the flag checked below is set by this launch.
        assertFalse(App.getSettings().isNotificationAlreadyClicked());
        Robolectric.buildActivity(MainActivity.class,
                new Intent(App.getContext(), MainActivity.class).putExtra("FROM_NOTIF", true)).setup();
        assertTrue(App.getSettings().isNotificationAlreadyClicked());
    }

    @Test
    public void prizeOpensTheKeyboardPromotion() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the intents started during setup, so only the prize tap's intent remains.
        started(activity);
        tap(activity.ibPrize);
        assertEquals(List.of(KeyboardMigrationActivity.class.getName()), names(started(activity)));
    }
}
