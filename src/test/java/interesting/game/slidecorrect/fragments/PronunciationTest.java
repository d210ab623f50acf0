/*
 * Exercises the pronunciation tab under Robolectric: speech recognition via a registered fake
 * recognizer, copying the result to the clipboard, reading it aloud, and the rate bar offered
 * after every fifth read. Each test opens the main screen and taps the tab; shared helpers read
 * the snackbar, fake an installed recognizer and bring up the rate bar. Star taps are followed by
 * 600 ms of main looper time so the delayed reaction runs: high stars open the store page, low
 * stars a report dialog whose buttons mail support or dismiss it.
 */
package interesting.game.slidecorrect.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static interesting.game.slidecorrect.activities.LaunchTest.started;
import static interesting.game.slidecorrect.activities.LaunchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PronunciationTest {

    private MainActivity openTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity.findViewById(R.id.ibPronunciation));
        return activity;
    }

    /** The text of the snackbar on screen, or null. */
    static String snackbar(Activity activity) {
        // Idles first because a snackbar is shown through a posted task; package-private so other
        // tests in this package can read it.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void listen(MainActivity activity) {
        tap(activity.findViewById(R.id.buttonListen));
    }

    private static FrameLayout rateArea(MainActivity activity) {
        return activity.findViewById(R.id.flRate);
    }

    private static void recognizerInstalled(Activity activity) {
        // Registers an activity that resolves the speech recognition intent; without it no
        // recognizer exists and the tab shows a toast.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech.recognizer";
        recognizer.activityInfo.name = "speech.recognizer.Recognize";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
    }

    @Test
    public void spokenTextIsShownCopiedAndReadAloud() {
        App.getSettings().setCurrentLocale(1);
        MainActivity activity = openTab();
        // Locale index 1 is shown as United Kingdom English and sent as en_GB to the recognizer.
        assertEquals("Your language: English (United Kingdom)",
                ((TextView) activity.findViewById(R.id.tvLanguage)).getText().toString());

        listen(activity);
        // Listening with no text shows a hint and does not count as an action, as the count of 1
        // at the end shows.
        assertEquals("Tap Speak and say something first", snackbar(activity));

        recognizerInstalled(activity);
        tap(activity.findViewById(R.id.buttonSpeak));
        Intent recognize = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        assertEquals("en_GB", recognize.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // Two candidates are returned and only the first is shown, copied and spoken.
        ArrayList<String> heard = new ArrayList<>(List.of("good morning", "good mourning"));
        shadowOf(activity).receiveResult(recognize, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("good morning", ((TextView) activity.findViewById(R.id.tvText)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("'good morning' copied to clipboard", snackbar(activity));

        listen(activity);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("good morning", tts.getLastSpokenText());
        // QUEUE_FLUSH means a new listen interrupts any speech still playing.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        assertEquals(1, App.getSettings().getActionDoneAmount());
    }

    @Test
    public void aCancelledRecognitionChangesNothingAndNoRecognizerShowsAToast() {
        MainActivity activity = openTab();
        // Makes startActivity fail for intents no activity resolves, so the missing recognizer
        // shows a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(activity.findViewById(R.id.buttonSpeak));
        assertEquals("Error initializing speech to text engine.", ShadowToast.getTextOfLatestToast());

        recognizerInstalled(activity);
        tap(activity.findViewById(R.id.buttonSpeak));
        Intent recognize = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result leaves the text field empty.
        shadowOf(activity).receiveResult(recognize, Activity.RESULT_CANCELED, new Intent());
        assertEquals("", ((TextView) activity.findViewById(R.id.tvText)).getText().toString());
    }

    private MainActivity rateBarShown() {
        MainActivity activity = openTab();
        ((TextView) activity.findViewById(R.id.tvText)).setText("hello");
        // The first four listens leave the rate area empty; the fifth adds the bar as its only
        // child.
        for (int i = 1; i <= 4; i++) {
            listen(activity);
            assertEquals(0, rateArea(activity).getChildCount());
        }
        listen(activity);
        assertEquals(1, rateArea(activity).getChildCount());
        // only the screens the rate bar opens are of interest
        started(activity);
        return activity;
    }

    private static void tapStar(MainActivity activity, int id) {
        tap(activity.findViewById(id));
        // The star reaction runs after a delay, so 600 ms of looper time is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void everyFifthActionOffersTheRateBarAndHighStarsOpenTheStore() {
        MainActivity activity = rateBarShown();
        tapStar(activity, R.id.ivStar5);
        assertEquals(0, rateArea(activity).getChildCount());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.correct.spelling.learn.english", store.getDataString());

        // rated once: the bar is not offered again
        for (int i = 0; i < 5; i++) listen(activity);
        assertEquals(0, rateArea(activity).getChildCount());
        assertTrue(App.getSettings().isAlreadyRate());
    }

    @Test
    public void lowStarsOpenTheReportDialog() {
        MainActivity activity = rateBarShown();
        tap(activity.findViewById(R.id.ivStar3));
        for (int i = 1; i <= 5; i++) {
            // Index 0 is a filler so ids line up with star numbers 1 to 5.
            ImageView star = activity.findViewById(new int[]{0, R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5}[i]);
            // Stars up to the tapped one are drawn selected and the rest unselected, so tapping
            // star 3 selects stars 1, 2 and 3.
            assertEquals(i <= 3 ? R.drawable.ic_star_selected : R.drawable.ic_star_unselected, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        // A low rating starts no screen; only the dialog appears.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Write starts a mail intent to support and dismisses the dialog.
        tap(report.findViewById(R.id.buttonWrite));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertFalse(report.isShowing());
    }

    @Test
    public void reportDialogCancelAndCloseDismissIt() {
        for (int button : new int[]{R.id.buttonCancel, R.id.ibClose}) {
            // The rated flag and action count persist across loop turns, so both are reset or the
            // fifth listen would not bring up the bar again.
            App.getSettings().setAlreadyRate(false);
            App.getSettings().setActionDoneAmount(0);
            MainActivity activity = rateBarShown();
            tapStar(activity, R.id.ivStar1);
            Dialog report = ShadowDialog.getLatestDialog();
            View view = report.findViewById(button);
            tap(view);
            assertFalse(report.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
