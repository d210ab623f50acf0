/*
 * Checks the settings screen and the ad placements under Robolectric. One test moves the speed and
 * pitch seek bars, the language spinner and two switches, then reads the default shared
 * preferences and the pronunciation tab's language line. Others follow the support, site, privacy
 * and terms buttons to the intents they start and compare ad views with and without an active
 * subscription. The last drives the banner, interstitial and native helpers with an empty and a
 * non-empty key through a callback recording each outcome in order.
 */
package interesting.game.slidecorrect.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.ads.AdsInitializer;
import app.ads.callback.AdCallback;
import app.ads.show.BannerAds;
import app.ads.show.InterstitialAds;
import app.ads.show.NativeAds;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.NativeAdView;
import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static interesting.game.slidecorrect.activities.LaunchTest.started;
import static interesting.game.slidecorrect.activities.LaunchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAdsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View settings(MainActivity activity) {
        tap(activity.findViewById(R.id.ibSettings));
        // Assumes the tap puts the settings fragment into flRoot at once; if not, findFragmentById
        // returns null and getView throws.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flRoot).getView();
    }

    private static Intent tapForIntent(MainActivity activity, View view) {
        // Drops earlier starts so the next started intent is the one the tap caused.
        started(activity);
        tap(view);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsAreSavedAndUsedByThePronunciationTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = settings(activity);

        ((SeekBar) screen.findViewById(R.id.sbSpeed)).setProgress(1);
        ((SeekBar) screen.findViewById(R.id.sbPitch)).setProgress(15);
        // Progress 1 is saved and shown as 3; the labels show the saved value over ten, so 3 gives
        // 0.3x and 15 gives 1.5x.
        assertEquals("Speed 0.3x", ((TextView) screen.findViewById(R.id.tvSpeed)).getText().toString());
        assertEquals("Pitch 1.5x", ((TextView) screen.findViewById(R.id.tvPitch)).getText().toString());
        ((Spinner) screen.findViewById(R.id.spinLanguage)).setSelection(2);
        // The spinner reports its selection through a posted task, so the looper is idled before
        // the value is read.
        idle();
        ((Switch) screen.findViewById(R.id.swGdpr)).setChecked(false);
        ((Switch) screen.findViewById(R.id.swMoneydata)).setChecked(false);

        android.content.SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(3, saved.getInt("SPEED_PROGRESS", 0));
        assertEquals(15, saved.getInt("PITCH_PROGRESS", 0));
        assertEquals(2, saved.getInt("CURRENT_LOCALE", 0));
        // The default is true, so a missing key would fail these checks as well as a true value.
        assertFalse(saved.getBoolean("PERSONALIZE_AD", true));
        assertFalse(saved.getBoolean("MONEYDATA", true));

        tap(screen.findViewById(R.id.ibBack));
        tap(activity.findViewById(R.id.ibPronunciation));
        // Locale index 2 saved here is shown as Australian English on the pronunciation tab.
        assertEquals("Your language: English (Australia)",
                ((TextView) activity.findViewById(R.id.tvLanguage)).getText().toString());
    }

    @Test
    public void settingsButtonsOpenMailAndPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = settings(activity);

        Intent chooser = tapForIntent(activity, screen.findViewById(R.id.buttonSupport));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("http://app-site.example", tapForIntent(activity, screen.findViewById(R.id.buttonSite)).getDataString());
        assertEquals("http://app-site.example/PrivacyPolicy.php",
                tapForIntent(activity, screen.findViewById(R.id.buttonPrivacy)).getDataString());
        assertEquals("http://app-site.example/TermsAndConditions.php",
                tapForIntent(activity, screen.findViewById(R.id.buttonTerms)).getDataString());
    }

    @Test
    public void adsShowForUsersWithoutAccess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Start-up saves the resource's ad key under APPODEAL_KEY in that library's own
        // preferences file.
        assertEquals(activity.getString(R.string.appodeal_key),
                activity.getSharedPreferences("MLIB_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("APPODEAL_KEY", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appodealBannerView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // The main screen's native ad is placed as the first child of flBanner.
        assertTrue(((FrameLayout) activity.findViewById(R.id.flBanner)).getChildAt(0) instanceof NativeAdView);

        View screen = settings(activity);
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llPersonalAds).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appodealBannerVieww).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void noAdsWithActiveAccess() throws Exception {
        c.g.a.a.c_2.recordPurchase("subscribe_month");
        // Both the recorded purchase and the flag are set before launch.
        App.getSettings().setBasicBuy(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.appodealBannerView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.flBanner)).getChildCount());

        View screen = settings(activity);
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.llPersonalAds).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        assertEquals(0, ((FrameLayout) screen.findViewById(R.id.flNative)).getChildCount());
    }

    @After
    public void forgetPurchases() {
        // Recorded purchases would otherwise grant access to later tests.
        c.g.a.a.c_2.clearPurchases();
    }

    /**
     * Records each callback in call order, so one instance can check several helpers in sequence.
     */
    private static class Outcome implements AdCallback {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onError() {
            heard.add("error");
        }
    }

    @Test
    public void adHelpersReportFailureWithoutAKeyAndSuccessWithOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        BannerView banner = activity.findViewById(R.id.appodealBannerView);
        // use up what earlier loads left ready, so that each helper loads anew
        Appodeal.show(activity, Appodeal.INTERSTITIAL);
        Appodeal.show(activity, Appodeal.BANNER_VIEW);
        Appodeal.getNativeAds(1);

        // An empty key makes each of the three helpers report an error.
        AdsInitializer.initialize(activity, "", null);
        Outcome failed = new Outcome();
        BannerAds.showBanner(activity, banner, false, true, failed);
        idle();
        InterstitialAds.showInterstitial(activity, false, true, failed);
        idle();
        NativeAds.loadNativeAd(activity, new FrameLayout(activity), false, true, failed);
        idle();
        assertEquals(List.of("error", "error", "error"), failed.heard);

        AdsInitializer.initialize(activity, "key", null);
        Outcome shown = new Outcome();
        // Hidden first so the later check proves that a successful banner load makes it visible.
        banner.setVisibility(View.GONE);
        BannerAds.showBanner(activity, banner, false, true, shown);
        idle();
        InterstitialAds.showInterstitial(activity, false, true, shown);
        idle();
        assertEquals(List.of("success", "success"), shown.heard);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
