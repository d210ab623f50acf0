/*
 * Gates every ad request on the purchase state: both methods return at once when BillingUtils
 * reports active access, so a purchase hides ads from the next call on. showInterstitial reads the
 * personalised-ads choice from the saved settings. showBanner takes consent from its caller and
 * starts the banner, the AdView request and the native ad together.
 */
package interesting.game.slidecorrect;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.ads.show.BannerAds;
import app.ads.show.InterstitialAds;
import app.ads.show.NativeAds;

import com.appodeal.ads.BannerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import interesting.game.slidecorrect.activities.MainActivity;
import interesting.game.slidecorrect.billing.BillingUtils;

/**
 * The screens' one way to the ad helpers of app.ads; users with active access get no ad.
 */
public class AdHelper {

    public static void showInterstitial(FragmentActivity activity) {
        // The interstitial helper takes an AppCompatActivity, so any other FragmentActivity gets
        // no ad instead of a failed cast.
        if (BillingUtils.hasActiveAccess() || !(activity instanceof AppCompatActivity)) return;
        InterstitialAds.showInterstitial((AppCompatActivity) activity, false, App.getSettings().isPersonalizeAd(), null);
    }

    public static void showBanner(AdView adView, MainActivity activity, boolean hasConsent,
                                  FrameLayout container, BannerView bannerView) {
        if (BillingUtils.hasActiveAccess()) return;
        BannerAds.showBanner(activity, bannerView, false, hasConsent, null);
        // Each call builds a fresh default request, so calling showBanner again loads the AdView
        // again.
        adView.loadAd(new AdRequest.Builder().build());
        NativeAds.loadNativeAd(activity, container, false, hasConsent, null);
    }
}
