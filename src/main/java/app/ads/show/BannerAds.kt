/*
 * Shows an Appodeal banner in a given BannerView, using the key that AdsInitializer saved. If the
 * SDK can already show a banner, it shows it at once. Otherwise it initializes the SDK for
 * banners, and a callbacks object shows the banner when it loads and reports the result to the
 * AdCallback.
 */
package app.ads.show

import androidx.appcompat.app.AppCompatActivity
import app.ads.callback.AdCallback
import app.ads.getPref
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.BannerView

object BannerAds {
    @JvmStatic
    fun showBanner(
        activity: AppCompatActivity?,
        bannerView: BannerView,
        testing: Boolean,
        hasConsent: Boolean,
        callback: AdCallback?
    ) {
        // A null activity skips everything, because the key is read through it.
        activity?.getPref()?.getString("APPODEAL_KEY", "")?.let { appodealKey ->
            if (Appodeal.canShow(Appodeal.BANNER)) {
                Appodeal.setTesting(testing)
                Appodeal.setBannerViewId(bannerView.id)
                Appodeal.show(activity, Appodeal.BANNER_VIEW)
            } else {
                Appodeal.setTesting(testing)
                Appodeal.initialize(activity, appodealKey, Appodeal.BANNER, hasConsent)
                Appodeal.setSharedAdsInstanceAcrossActivities(true)
                Appodeal.setBannerViewId(bannerView.id)
                Appodeal.setBannerCallbacks(object : BannerCallbacks {
                    override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                        Appodeal.show(activity, Appodeal.BANNER_VIEW)
                    }

                    override fun onBannerFailedToLoad() {
                        callback?.onError()
                    }

                    override fun onBannerShown() {
                        // The AdCallback hears only from this callbacks path; the immediate-show
                        // branch never calls it.
                        callback?.onSuccess()
                    }

                    override fun onBannerShowFailed() {
                        callback?.onError()
                    }

                    override fun onBannerClicked() {}

                    override fun onBannerExpired() {}
                })
            }
        }
    }
}
