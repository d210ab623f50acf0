// Stand-in for the Appodeal ad SDK's callback interfaces (not served by any registry here).
package com.appodeal.ads

interface BannerCallbacks {
    fun onBannerLoaded(height: Int, isPrecache: Boolean)
    fun onBannerFailedToLoad()
    fun onBannerShown()
    fun onBannerShowFailed()
    fun onBannerClicked()
    fun onBannerExpired()
}

interface InterstitialCallbacks {
    fun onInterstitialLoaded(isPrecache: Boolean)
    fun onInterstitialFailedToLoad()
    fun onInterstitialShown()
    fun onInterstitialShowFailed()
    fun onInterstitialClicked()
    fun onInterstitialClosed()
    fun onInterstitialExpired()
}

interface NativeCallbacks {
    fun onNativeLoaded()
    fun onNativeFailedToLoad()
    fun onNativeShown(nativeAd: NativeAd?)
    fun onNativeShowFailed(nativeAd: NativeAd?)
    fun onNativeClicked(nativeAd: NativeAd?)
    fun onNativeExpired()
}
