/*
 * Drives the purchase, offer and trial screens and the main screen under Robolectric and checks
 * shown prices, terms links, logged events and the screens each one starts. Purchases are recorded
 * through c_2, and the tests then check the saved settings flags and that the screen finishes.
 * RxJava io work is swapped for the trampoline scheduler before each test, so billing answers
 * arrive on the test thread. After each test the scheduler hooks are reset and recorded purchases
 * cleared, so one test's purchase cannot grant access in the next.
 */
package interesting.game.slidecorrect.billing;

import android.graphics.Paint;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import c.g.a.a.c_2;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.activities.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static interesting.game.slidecorrect.activities.LaunchTest.logged;
import static interesting.game.slidecorrect.activities.LaunchTest.names;
import static interesting.game.slidecorrect.activities.LaunchTest.started;
import static interesting.game.slidecorrect.activities.LaunchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingScreensTest {

    @Before
    public void billingAnswersOnTheTestThread() {
        // Every io scheduler becomes the trampoline, so work subscribed on io runs at once on the
        // calling thread and results exist when the next assertion runs.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void forgetPurchases() {
        // Restores the default schedulers so the trampoline hook does not carry into other test
        // classes run in the same process.
        RxJavaPlugins.reset();
        c_2.clearPurchases();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, and idling the main looper
        // then runs tasks posted during start-up, so the screen shows its settled texts.
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the id is
     * absent from the layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> links(TextView view) {
        // The cast fails if the view holds plain text, so every view passed here must have spans
        // set.
        Spanned text = (Spanned) view.getText();
        List<String> links = new ArrayList<>();
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // Each link becomes its covered text, a space and its URL, for example "Cancel" plus
            // the subscriptions URL, so one string checks both.
            links.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)) + " " + span.getURL());
        }
        return links;
    }

    @Test
    public void purchaseScreenShowsPricesAndBuysTheTappedProduct() throws Exception {
        PurchaseActivity activity = open(PurchaseActivity.class);
        assertEquals(1, logged("FbEventHelper", "purchase_activity_opened_0"));
        // The weekly figures equal the monthly price over four and the yearly price over 52,
        // rounded to cents: 4.99 / 4 ≈ 1.25 and 29.99 / 52 ≈ 0.58.
        assertEquals("1.99 usd per week", text(activity, R.id.tvStartPricePerWeek));
        assertEquals("You pay 1.99 usd per week renewed automatically.", text(activity, R.id.weekDescr));
        assertEquals("4.99 usd per month", text(activity, R.id.tvBasicPriceAnnualy));
        assertEquals("1.25 usd per week", text(activity, R.id.tvBasicPricePerWeek));
        assertEquals("29.99 usd per year", text(activity, R.id.tvSuperPriceAnnualy));
        assertEquals("0.58 usd per week", text(activity, R.id.tvSuperPricePerWeek));
        assertEquals("You pay 29.99 usd per year renewed automatically.", text(activity, R.id.yearDescr));
        assertEquals(List.of("Cancel https://play.google.com/store/account/subscriptions"),
                links(activity.findViewById(R.id.tvAutomaticPay)));

        // Each of the three cards starts its own flow, so each product id is logged exactly once.
        tap(activity.findViewById(R.id.cvStart));
        tap(activity.findViewById(R.id.cvBasic));
        tap(activity.findViewById(R.id.cvSuper));
        assertEquals(1, logged("Billing", "purchase flow for subscribe_week"));
        assertEquals(1, logged("Billing", "purchase flow for subscribe_month"));
        assertEquals(1, logged("Billing", "purchase flow for subscribe_year"));
        // the flows ended without a purchase
        assertFalse(activity.isFinishing());
        assertFalse(BillingUtils.hasActiveAccess());

        // The monthly product sets the basic flag, not the super one, and access alone is enough
        // for the screen to finish.
        c_2.recordPurchase("subscribe_month");
        assertTrue(App.getSettings().isBasicBuy());
        assertFalse(App.getSettings().isSuperBuy());
        assertTrue(BillingUtils.hasActiveAccess());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseScreenBackOpensTheOfferAndCloseLogs() {
        PurchaseActivity back = open(PurchaseActivity.class);
        // Back opens the offer once, marks it shown and finishes, instead of only closing.
        back.onBackPressed();
        assertEquals(List.of(OfferActivity.class.getName()), names(started(back)));
        assertTrue(App.getSettings().isOfferShown());
        assertTrue(back.isFinishing());

        // A fresh instance is needed because the first one is already finishing.
        PurchaseActivity closed = open(PurchaseActivity.class);
        tap(closed.findViewById(R.id.ibClose));
        assertEquals(1, logged("FbEventHelper", "purchase_activity_closed_0"));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void aBillingErrorOffersToGoBack() {
        PurchaseActivity activity = open(PurchaseActivity.class);
        // The snackbar is shown through a posted task, so the looper is idled before its text is
        // read.
        activity.onError(new IllegalStateException("offline"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cannot reach the store. Check your internet connection.",
                text(activity, com.google.android.material.R.id.snackbar_text));
        // The snackbar action finishes the screen, returning the user to where they came from.
        tap(activity.findViewById(com.google.android.material.R.id.snackbar_action));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offerScreenShowsTheDiscountAndBuysTheOffer() throws Exception {
        OfferActivity activity = open(OfferActivity.class);
        assertEquals("23.99 usd per year", text(activity, R.id.tvPrice));
        assertEquals("0.46 usd per week", text(activity, R.id.tvPricePerWeek));
        TextView old = activity.findViewById(R.id.tvOldPrice);
        assertEquals("29.99 usd per year", old.getText().toString());
        // The old yearly price is drawn struck through, checked by the paint flag, not the text.
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // 23.99 / 52 ≈ 0.46, the same weekly rule as the purchase screen.
        assertEquals("You pay 23.99 usd/year renewed automatically. Cancel anytime in your store account.",
                text(activity, R.id.tvAutomaticPay));
        assertEquals(List.of("Cancel https://play.google.com/store/account/subscriptions"),
                links(activity.findViewById(R.id.tvAutomaticPay)));

        tap(activity.findViewById(R.id.llBuy));
        assertEquals(1, logged("FbEventHelper", "offer_click_buy_0"));
        assertEquals(1, logged("Billing", "purchase flow for subscribe_offer"));
        c_2.recordPurchase("subscribe_offer");
        assertTrue(App.getSettings().isOfferBuy());
        assertTrue(activity.isFinishing());

        OfferActivity closed = open(OfferActivity.class);
        tap(closed.findViewById(R.id.ibClose));
        assertEquals(1, logged("FbEventHelper", "offer_close_0"));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void trialScreenLinksItsTermsAndBuysTheTrial() throws Exception {
        TrialActivity activity = open(TrialActivity.class);
        assertEquals("19.99 usd per year", text(activity, R.id.tvPrice));
        assertEquals("0.38 usd per week", text(activity, R.id.tvPricePerWeek));
        // The old price is the trial price over 0.75: 19.99 / 0.75 ≈ 26.65.
        assertEquals("26.65 usd per year", text(activity, R.id.tvOldPrice));
        assertEquals(List.of("Privacy Policy http://app-site.example/PrivacyPolicy.php",
                        "Terms and Conditions http://app-site.example/TermsAndConditions.php",
                        "Cancel https://play.google.com/store/account/subscriptions"),
                links(activity.findViewById(R.id.tvAutomaticPay)));

        // Back is ignored on this screen; only the close button or a purchase finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Both buttons start the same trial product, so the flow is logged twice.
        tap(activity.findViewById(R.id.buttonTrial));
        tap(activity.findViewById(R.id.buttonSubscribe));
        assertEquals(2, logged("Billing", "purchase flow for subscribe_year_trial"));
        c_2.recordPurchase("subscribe_year_trial");
        assertTrue(App.getSettings().isSuperTrialBuy());
        assertEquals(1, logged("FbEventHelper", "trial_offer_screen_success_buy_0"));
        assertTrue(activity.isFinishing());

        TrialActivity closed = open(TrialActivity.class);
        tap(closed.findViewById(R.id.ibClose));
        assertEquals(1, logged("FbEventHelper", "trial_offer_screen_close_2"));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void theOfferIsScheduledAfterOneDayTwoDaysAndOneWeek() {
        long day = 24 * 60 * 60 * 1000L;
        long[][] schedule = {
                // days since install, offers shown before, offers shown after
                {0, 0, 0}, {2, 0, 1}, {1, 1, 1}, {3, 1, 2}, {5, 2, 2}, {8, 2, 3}, {30, 3, 3}};
        for (long[] launch : schedule) {
            // The extra second puts the elapsed time just past the whole number of days, not
            // exactly on the boundary.
            App.getSettings().setInstallTime(System.currentTimeMillis() - launch[0] * day - 1000);
            // Adds the difference between the wanted and the current count, which may be negative
            // or zero; after row {2, 0, 1} the count is 1 and the next row adds 0.
            App.getSettings().addOfferShows((int) launch[1] - App.getSettings().getCountOfOfferShows());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            boolean opened = names(started(activity)).contains(OfferActivity.class.getName());
            assertEquals(launch[2] != launch[1], opened);
            assertEquals(launch[2], App.getSettings().getCountOfOfferShows());
        }
    }

    @Test
    public void restoredSubscriptionsSetTheFlagsAndHideAdsAndUpgrades() throws Exception {
        // a saved flag that no purchase backs is cleared
        App.getSettings().setSuperBuy(true);
        open(MainActivity.class);
        // Launching the main screen drops the flag because no recorded purchase supports it.
        assertFalse(App.getSettings().isSuperBuy());

        c_2.recordPurchase("subscribe_week");
        MainActivity paid = open(MainActivity.class);
        assertTrue(App.getSettings().isStartBuy());
        // With the weekly product each upgrade button and every ad container is gone.
        for (int id : new int[]{R.id.ibPro, R.id.ibPrize, R.id.flBanner, R.id.appodealBannerView, R.id.adView}) {
            assertEquals(View.GONE, paid.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aPurchaseOnAnotherScreenHidesTheUpgradesOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ibPro).getVisibility());
        // The flag is set directly with no purchase; only pause and resume make the screen read it
        // again.
        App.getSettings().setBasicBuy(true);
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.ibPro).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ibPrize).getVisibility());
    }

    @Test
    public void proButtonOpensThePurchaseScreen() {
        MainActivity activity = open(MainActivity.class);
        // The result is dropped so the later check sees only what the pro button starts.
        started(activity);
        tap(activity.findViewById(R.id.ibPro));
        assertEquals(List.of(PurchaseActivity.class.getName()), names(started(activity)));
    }
}
