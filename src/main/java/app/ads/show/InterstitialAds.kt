/*
 * Loads and shows Appodeal interstitials with the key that AdsInitializer saved.
 * preloadInterstitial only initializes the SDK for interstitials when none is showable, so a later
 * showInterstitial can find one ready and show it at once. When none is ready, showInterstitial
 * initializes the SDK itself and registers callbacks. These show the ad when it loads and report
 * shown or failed to the AdCallback.
 */
package app.ads.show

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.ads.callback.AdCallback
import app.ads.getPref
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks

object InterstitialAds {
    @JvmStatic
    fun preloadInterstitial(activity: AppCompatActivity?, testing: Boolean, hasConsent: Boolean) {
        activity?.getPref()?.getString("APPODEAL_KEY", "")?.let { appodealKey ->
            if (!Appodeal.canShow(Appodeal.INTERSTITIAL)) {
                // No callbacks are registered here, so a load success or failure from this path is
                // not reported.
                Appodeal.initialize(activity, appodealKey, Appodeal.INTERSTITIAL, hasConsent)
                Appodeal.setTesting(testing)
            }
        }
    }

    @JvmStatic
    fun showInterstitial(
        activity: AppCompatActivity?,
        testing: Boolean,
        hasConsent: Boolean,
        callback: AdCallback?
    ) {
        activity?.getPref()?.getString("APPODEAL_KEY", "")?.let { appodealKey ->
            if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
                Appodeal.show(activity, Appodeal.INTERSTITIAL)
            } else {
                Appodeal.initialize(activity, appodealKey, Appodeal.INTERSTITIAL, hasConsent)
                Appodeal.setTesting(testing)
                // Each call that reaches this branch registers a new callbacks object, bound to
                // this activity and AdCallback.
                Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
                    override fun onInterstitialLoaded(isPrecache: Boolean) {
                        Appodeal.show(activity, Appodeal.INTERSTITIAL)
                    }

                    override fun onInterstitialFailedToLoad() {
                        callback?.onError()
                    }

                    override fun onInterstitialShowFailed() {
                        callback?.onError()
                    }

                    override fun onInterstitialShown() {
                        callback?.onSuccess()
                    }

                    override fun onInterstitialExpired() {
                        // Expiry is only logged; the AdCallback is not told.
                        Log.d("M_TAG","onInterstitialExpired")
                    }

                    override fun onInterstitialClicked() {
                    }

                    override fun onInterstitialClosed() {
                    }
                })
            }
        }
    }

}
