/*
 * Saves the Appodeal key into the shared preferences that the ad display objects read. It then
 * starts the Google Mobile Ads SDK, but only when both a context and an AdMob app ID are given.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds

object AdsInitializer {
    @JvmStatic
    fun initialize(
        context: Context?,
        appodealKey: String,
        adMobAppId: String?
    ) {
        saveAppodealKey(appodealKey, context)
        initializeMobileAds(context, adMobAppId)
    }

    private fun initializeMobileAds(context: Context?, adMobAppId: String?) {
        adMobAppId?.let { appId ->
            context?.let {
                MobileAds.initialize(it, appId)
            }
        }
    }

    private fun saveAppodealKey(appodealKey: String, context: Context?) {
        context?.getPref()?.edit()?.putString("APPODEAL_KEY", appodealKey)?.apply()
    }
}
