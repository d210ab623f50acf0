/*
 * Hosts the app's three practice tabs and ties them to ads, offers, billing state and a shared
 * word dictionary. onCreate inflates and binds the views, shows a banner and a timed offer unless
 * BillingUtils reports active access, loads the dictionary on a background thread, asks for
 * storage permission, sets up PurchaseManager and queries purchases, then shows tab 0. Tab clicks
 * go through selectTab, which swaps the fragment in flFragmentRoot and recolours the buttons, with
 * currentTab tracking the shown tab. Purchase results come back through the PurchaseListener
 * callbacks, which store subscription flags in App.getSettings() and hide ad and upsell views when
 * access is active.
 */
package interesting.game.slidecorrect.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ads.show.InterstitialAds;
import app.spell.WordDictionary;
import c.g.a.a.b_2;
import c.g.a.a.c_2;

import com.android.billingclient.api.Purchase;
import com.appodeal.ads.BannerView;
import com.correct.spelling.learn.english.R;
import com.jalvivo.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.gms.ads.AdView;

import interesting.game.slidecorrect.AdHelper;
import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.billing.BillingUtils;
import interesting.game.slidecorrect.billing.OfferActivity;
import interesting.game.slidecorrect.billing.PurchaseManager;
import interesting.game.slidecorrect.fragments.BaseFragment;
import interesting.game.slidecorrect.fragments.PronunciationFragment;
import interesting.game.slidecorrect.fragments.SettingsFragment;
import interesting.game.slidecorrect.fragments.SpellingFragment;
import interesting.game.slidecorrect.fragments.WritingFragment;

import java.util.List;

public class MainActivity extends FullscreenActivity implements PurchaseManager.PurchaseListener {

    /**
     * Filled by ButterKnife.bind in onCreate through MainActivity_ViewBinding; binding throws if
     * any of these ids is missing from activity_main.
     */
    @BindView(R.id.flFragmentRoot) protected FrameLayout flFragmentRoot;
    @BindView(R.id.ibSpelling) protected ImageButton ibSpelling;
    @BindView(R.id.ibPronunciation) protected ImageButton ibPronunciation;
    @BindView(R.id.ibWriting) protected ImageButton ibWriting;
    @BindView(R.id.ibSettings) protected ImageButton ibSettings;
    @BindView(R.id.ibPrize) protected ImageButton ibPrize;
    @BindView(R.id.ibPro) protected ImageButton ibPro;
    @BindView(R.id.flBanner) protected FrameLayout flBanner;
    @BindView(R.id.adView) protected AdView adView;

    @BindView(R.id.flRoot) protected FrameLayout flRoot;
    @BindView(R.id.appodealBannerView) protected BannerView appodealBannerView;

    /**
     * Non-null only while the settings overlay added by onSettingsClicked is on screen;
     * onBackPressed uses it to decide whether Back closes the overlay or the activity.
     */
    private SettingsFragment settingsFragment;

    /**
     * Built in onCreate and given both to the lifecycle observer and to PurchaseManager, so both
     * work on the same object.
     */
    private b_2 billingClient;
    private PurchaseManager billingPresenter;

    /**
     * -1 means no tab shown yet, so the first selectTab call never returns early; afterwards it
     * holds the index last passed to showFragment.
     */
    private int currentTab = -1;

    /**
     * Shared with WritingFragment; loaded by a background thread in onCreate and loaded again on
     * the main thread if storage permission is granted later.
     */
    private WordDictionary dictionary = new WordDictionary();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated before ButterKnife.bind, which looks the bound views up in this layout; showAds
        // and the billing callbacks then rely on those fields.
        setContentView(R.layout.activity_main);

        // Opened from a notification: record the click the same way FlashActivity does, then save
        // the settings.
        if(getIntent().getBooleanExtra("FROM_NOTIF", false)) {
            App.getSettings().setNotificationAlreadyClicked(true);
            App.getSettings().save();
        }

        //init views
        ButterKnife.bind(this);

        //init ads
        showAds();

        //show offer
        showOfferIfDue();

        //load word data
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; any exception from load is caught and dropped, so
                    // a failure does not stop onCreate. The only other load in this class is in
                    // onRequestPermissionsResult.
                    dictionary.load(MainActivity.this);
                } catch (Exception e) {}
            }
        }).start();

        //request permission
        requestStoragePermission();

        //init billing
        billingClient = new c_2(new c.g.a.b.a_2(getApplicationContext(), new c.g.a.b.b_2<>()));
        getLifecycle().addObserver(new BillingConnectionManager<>(billingClient));
        billingPresenter = new PurchaseManager(this, billingClient);
        // init runs before initBilling issues the in-app and subscription queries, whose results
        // arrive through the listener methods below.
        billingPresenter.init();
        initBilling();

        //start core functionality
        showSpellingTab();

        InterstitialAds.preloadInterstitial(this, false, App.getSettings().isPersonalizeAd());
    }

    @Override
    protected void onDestroy() {
        billingPresenter.dispose();
        super.onDestroy();
    }

    /**
     * Returns true when no request is needed: below API 23 storage permissions are granted at
     * install, and on newer versions when read and write are both already granted. Otherwise it
     * asks for write access under request code 123 and returns false; the answer arrives in
     * onRequestPermissionsResult.
     */
    private boolean requestStoragePermission(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);

            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123: {
                // Only the first result is checked; it belongs to the single permission asked for
                // in requestStoragePermission. On a grant the dictionary is loaded here on the
                // main thread, with failures dropped as in onCreate.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        dictionary.load(this);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void initBilling() {
        billingPresenter.queryInAppPurchases();
        billingPresenter.querySubscriptionPurchases();
    }

    /**
     * In-app purchase results are not used by this screen.
     */
    @Override
    public void onInAppPurchases(List<Purchase> iaps) {}

    /**
     * Each subscription gets consumePurchase with its token, then every flag is rebuilt from this
     * list. Example: a list holding only subscribe_month sets basic true, start, super and offer
     * false, and unlimited false since none of its six ids match; a lone subscribe_year_trial
     * would set unlimited true.
     */
    @Override
    public void onSubscriptionPurchases(List<Purchase> subscriptions) {
        for (Purchase p : subscriptions) {
            if (billingPresenter != null) {
                billingPresenter.consumePurchase(p.getPurchaseToken());
                Log.d("d","d");
            }
        }

        App.getSettings().setStartBuy(BillingUtils.hasPurchase("subscribe_week", subscriptions));
        App.getSettings().setBasicBuy(BillingUtils.hasPurchase("subscribe_month", subscriptions));
        App.getSettings().setSuperBuy(BillingUtils.hasPurchase("subscribe_year", subscriptions));
        App.getSettings().setOfferBuy(BillingUtils.hasPurchase("subscribe_offer", subscriptions));

        boolean new_users = BillingUtils.hasPurchase("subscribe_4_unlimited", subscriptions)
                || BillingUtils.hasPurchase("subscribe_4_month", subscriptions)
                || BillingUtils.hasPurchase("subscribe_4_year", subscriptions)
                || BillingUtils.hasPurchase("subscribe_year_trial", subscriptions)
                || BillingUtils.hasPurchase("subscribe_5_unlimited", subscriptions)
                || BillingUtils.hasPurchase("subscribe_5_month", subscriptions);
        App.getSettings().setUnlimBuy(new_users);

        App.getSettings().save();

        // When access is active, the banners, ad view and the prize and pro buttons are hidden;
        // nothing here makes them visible again otherwise.
        if (BillingUtils.hasActiveAccess()) {
            flBanner.setVisibility(View.GONE);
            appodealBannerView.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);

            ibPrize.setVisibility(View.GONE);
            ibPro.setVisibility(View.GONE);
        }
    }

    /**
     * Consume and error results are ignored here.
     */
    @Override
    public void onConsumed() {}

    @Override
    public void onError(Throwable t) {}

    @Override
    public void onConsumeError(Throwable t) {}

    private void showSpellingTab() {
        // Index 0 maps to SpellingFragment in showFragment and to the spelling background in
        // updateTabButtons.
        selectTab(0, true);
    }

    private void showAds() {
        // No banner is requested when BillingUtils reports active access; AdHelper receives all
        // three banner views.
        if (!BillingUtils.hasActiveAccess()) {
            AdHelper.showBanner(adView, MainActivity.this, App.getSettings().isPersonalizeAd(), flBanner, appodealBannerView);
        }
    }

    private void selectTab(int tabIndex, boolean starting) {
        // Re-selecting the shown tab does nothing here, so the fragment is not rebuilt;
        // onChooseClicked still shows an interstitial in that case.
        if (tabIndex == currentTab) return;

        showFragment(tabIndex);
        updateTabButtons(tabIndex);
    }

    /**
     * Gives the chosen tab its own background and resets the other two to bg_common; indexes other
     * than 0 to 2 leave all three unchanged.
     */
    private void updateTabButtons(int tabNumber) {
        switch (tabNumber) {
            case 0:
                ibSpelling.setBackground(getResources().getDrawable(R.drawable.bg_spelling));
                ibWriting.setBackground(getResources().getDrawable(R.drawable.bg_common));
                ibPronunciation.setBackground(getResources().getDrawable(R.drawable.bg_common));
                break;
            case 1:
                ibPronunciation.setBackground(getResources().getDrawable(R.drawable.bg_pronunciation));
                ibWriting.setBackground(getResources().getDrawable(R.drawable.bg_common));
                ibSpelling.setBackground(getResources().getDrawable(R.drawable.bg_common));
                break;
            case 2:
                ibWriting.setBackground(getResources().getDrawable(R.drawable.bg_writing));
                ibSpelling.setBackground(getResources().getDrawable(R.drawable.bg_common));
                ibPronunciation.setBackground(getResources().getDrawable(R.drawable.bg_common));
                break;
        }
    }

    private void showFragment(int fragmentNumber) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // spelling is the default for any other index
        BaseFragment fragment = SpellingFragment.newInstance();
        switch (fragmentNumber) {
            case 1:
                fragment = PronunciationFragment.newInstance();
                break;
            case 2:
                // The writing tab shares this activity's dictionary, filled by the background
                // thread or after the storage grant.
                fragment = WritingFragment.newInstance(dictionary);
                break;
        }
        // Stores the requested index even when it fell back to spelling: showFragment(5) shows
        // SpellingFragment but sets currentTab to 5.
        currentTab = fragmentNumber;

        // replace drops whichever tab fragment is in flFragmentRoot; commitAllowingStateLoss lets
        // the commit go through even after state has been saved, without the change being kept in
        // that saved state.
        ft.replace(R.id.flFragmentRoot, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the settings overlay with the same slide animations used to open it,
        // and clears the field so the next Back leaves normally.
        if (settingsFragment != null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
            ft.remove(settingsFragment);
            ft.commitAllowingStateLoss();
            settingsFragment = null;
        } else
            super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Checked on every resume, so access gained while another screen was in front takes effect
        // when this one returns.
        if (BillingUtils.hasActiveAccess()) {
            ibPrize.setVisibility(View.GONE);
            ibPro.setVisibility(View.GONE);
            flBanner.setVisibility(View.GONE);
            appodealBannerView.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @OnClick
    protected void onChooseClicked(ImageButton view) {
        // The three tab buttons share this handler through MainActivity_ViewBinding and are told
        // apart by view id; each click shows an interstitial after switching.
        switch (view.getId()) {
            case R.id.ibSpelling:
                selectTab(0, false);
                AdHelper.showInterstitial(MainActivity.this);
                break;
            case R.id.ibPronunciation:
                selectTab(1, false);
                AdHelper.showInterstitial(MainActivity.this);
                break;
            case R.id.ibWriting:
                selectTab(2, false);
                AdHelper.showInterstitial(MainActivity.this);
                break;
        }
    }

    /**
     * Shows OfferActivity at most once per call, in three stages keyed by the stored show count:
     * count 0 after one day since install, 1 after two days, 2 after one week. Example: 30 hours
     * after install with count 0 it shows and count becomes 1; at 40 hours nothing shows; at 50
     * hours it shows again. Once the count reaches 3 no branch matches.
     */
    private void showOfferIfDue() {
        if (!BillingUtils.hasActiveAccess()) {
            if (System.currentTimeMillis() - App.getSettings().getInstallTime() > DateUtils.DAY_IN_MILLIS // > 1 day
                    && App.getSettings().getCountOfOfferShows() == 0) {
                startActivity(new Intent(this, OfferActivity.class));

                App.getSettings().addOfferShows(1);
                App.getSettings().saveOfferShows();
            } else if (System.currentTimeMillis() - App.getSettings().getInstallTime() > DateUtils.DAY_IN_MILLIS * 2 // > 2 day
                    && App.getSettings().getCountOfOfferShows() == 1) {
                startActivity(new Intent(this, OfferActivity.class));

                App.getSettings().addOfferShows(1);
                App.getSettings().saveOfferShows();
            } else if (System.currentTimeMillis() - App.getSettings().getInstallTime() > DateUtils.WEEK_IN_MILLIS //> 1 week
                    && App.getSettings().getCountOfOfferShows() == 2) {
                startActivity(new Intent(this, OfferActivity.class));

                App.getSettings().addOfferShows(1);
                App.getSettings().saveOfferShows();
            }
        }
    }

    @OnClick
    protected void onSettingsClicked() {
        // Each click adds a new SettingsFragment to flRoot, over the tab content, and keeps it in
        // settingsFragment for onBackPressed.
        settingsFragment = SettingsFragment.newInstance();
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
        ft.add(R.id.flRoot, settingsFragment);
        ft.commitAllowingStateLoss();

        AdHelper.showInterstitial(MainActivity.this);
    }

    @OnClick
    protected void onPrizeClicked() {
        startActivity(new Intent(MainActivity.this, KeyboardMigrationActivity.class));
    }

    @OnClick
    protected void onProClicked() {
        BillingUtils.openPurchaseScreen(this);
    }
}
