/*
 * Loads one Appodeal native ad and renders it into a container the caller supplies. When an ad is
 * both showable and loaded, loadNativeAd renders it straight away. Otherwise it initializes the
 * SDK for native ads, turns off automatic caching, registers callbacks and requests one cache. On
 * load, the callbacks make the container visible and call populateNativeAdView. Only failures
 * reach the AdCallback; onSuccess is never called here.
 */
package app.ads.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.R
import app.ads.callback.AdCallback
import app.ads.getPref
import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.appodeal.ads.NativeAdView
import com.appodeal.ads.NativeCallbacks
import com.appodeal.ads.NativeIconView
import com.appodeal.ads.NativeMediaView

object NativeAds {
    @JvmStatic
    fun loadNativeAd(
        activity: AppCompatActivity?,
        root: ViewGroup,
        testing: Boolean,
        hasConsent: Boolean,
        callback: AdCallback?
    ) {
        activity?.getPref()?.getString("APPODEAL_KEY", "")?.let { appodealKey ->
            if (Appodeal.canShow(Appodeal.NATIVE) && Appodeal.isLoaded(Appodeal.NATIVE)) {
                Appodeal.setTesting(testing)
                populateNativeAdView(root, activity)
            } else {
                Appodeal.setTesting(testing)
                Appodeal.initialize(activity, appodealKey, Appodeal.NATIVE, hasConsent)
                // With auto-cache off, the explicit cache call below starts the load, and the
                // callbacks are registered before it so the load result reaches them.
                Appodeal.setAutoCache(Appodeal.NATIVE, false)
                Appodeal.setNativeCallbacks(object : NativeCallbacks {
                    override fun onNativeLoaded() {
                        // The already-loaded branch leaves the container's visibility unchanged.
                        root.setVisibility(View.VISIBLE)
                        populateNativeAdView(root, activity)
                    }

                    override fun onNativeFailedToLoad() {
                        callback?.onError()
                    }

                    override fun onNativeShown(nativeAd: NativeAd?) {
                    }

                    override fun onNativeShowFailed(nativeAd: NativeAd?) {
                        callback?.onError()
                    }

                    override fun onNativeClicked(nativeAd: NativeAd?) {
                    }

                    override fun onNativeExpired() {
                    }
                })
                Appodeal.cache(activity, Appodeal.NATIVE)
            }
        }
    }

    /**
     * Asks the SDK for at most one ad. If it gets none, the container keeps its old views.
     * Otherwise the container's children are replaced by a freshly inflated NativeAdView, with
     * each asset view assigned to its matching slot.
     */
    private fun populateNativeAdView(adContainer: ViewGroup, activity: AppCompatActivity?) {
        val nativeAds = Appodeal.getNativeAds(1)
        if (nativeAds.isEmpty()) return
        adContainer.removeAllViews()
        val ad = nativeAds[0]
        // Inflating with no parent drops the root's layout attributes, so addView later attaches
        // it with the container's default params.
        val nativeAdView: NativeAdView = LayoutInflater.from(activity).inflate(
            R.layout.native_ad_view,
            null,
            false
        ) as NativeAdView

        // Set the title.
        val titleView: TextView = nativeAdView.findViewById(R.id.tv_title)
        titleView.text = ad.title
        nativeAdView.titleView = titleView

        // Set the description.
        val descriptionView: TextView = nativeAdView.findViewById(R.id.tv_description)
        descriptionView.text = ad.description
        nativeAdView.descriptionView = descriptionView

        val ctaButton: Button = nativeAdView.findViewById(R.id.b_cta)
        ctaButton.text = ad.callToAction
        nativeAdView.callToActionView = ctaButton

        val nativeMediaView: NativeMediaView = nativeAdView.findViewById(R.id.appodeal_media_view_content)
        nativeAdView.setNativeMediaView(nativeMediaView)
        val iconView = nativeAdView.findViewById<NativeIconView>(R.id.icon)
        nativeAdView.setNativeIconView(iconView)

        val providerView = ad.getProviderView(nativeAdView.context)
        if (providerView != null) {
            // A provider view may still be attached elsewhere, and a view that has a parent cannot
            // be added again, so it is detached first.
            if (providerView.parent is ViewGroup) {
                (providerView.parent as ViewGroup).removeView(providerView)
            }

            val providerViewContainer = nativeAdView.findViewById<FrameLayout>(R.id.provider_view)
            providerViewContainer.addView(providerView)
            nativeAdView.setProviderView(providerView)
        }

        // Set the rating.
        val ratingBar: RatingBar = nativeAdView.findViewById(R.id.rb_rating)
        // With a step of 0.1, a rating of 4.3 shows as 4.3 stars. A rating of zero or below leaves
        // the bar's visibility as the layout sets it, but the bar is still passed as ratingView.
        if (ad.rating > 0) {
            ratingBar.setRating(ad.rating)
            ratingBar.setStepSize(0.1f)
            ratingBar.setVisibility(View.VISIBLE)
        }
        nativeAdView.ratingView = ratingBar

        // Set the age restrictions.
        val ageRestrictionsView: TextView = nativeAdView.findViewById(R.id.tv_age_restriction)
        if (ad.ageRestrictions != null) {
            ageRestrictionsView.text = ad.ageRestrictions
            ageRestrictionsView.setVisibility(View.VISIBLE)
        }
        // registerView runs after every asset view is set, so the ad is bound to the finished
        // view.
        nativeAdView.registerView(ad)

        nativeAdView.setVisibility(View.VISIBLE)
        adContainer.addView(nativeAdView)
    }
}
