// Stand-in for the Appodeal ad SDK's views and native ad (not served by any registry here): plain
// views that show a placeholder, no network.
package com.appodeal.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

open class PlaceholderView(context: Context, attrs: AttributeSet?, label: String) : FrameLayout(context, attrs) {
    init {
        setBackgroundColor(Color.LTGRAY)
        addView(TextView(context).apply { text = label; setTextColor(Color.BLACK) })
    }
}

class BannerView(context: Context, attrs: AttributeSet?) : PlaceholderView(context, attrs, "Ad banner")

class NativeMediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class NativeIconView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

/** A placeholder ad: fixed texts that say it is one, no rating and no age label. */
class NativeAd {
    val title: String = "Sample ad"
    val description: String = "Placeholder native ad"
    val callToAction: String = "Open"
    val rating: Float = 0f
    val ageRestrictions: String? = null
    fun getProviderView(context: Context): View? = null
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var titleView: View? = null
    var descriptionView: View? = null
    var callToActionView: View? = null
    var ratingView: View? = null

    // a placeholder ad has no media, icon or provider content to put into these views
    fun setNativeMediaView(view: NativeMediaView) {}
    fun setNativeIconView(view: NativeIconView) {}
    fun setProviderView(view: View) {}

    fun registerView(ad: NativeAd) {
        callToActionView?.setOnClickListener { Log.i("Appodeal", "native ad clicked: " + ad.title) }
    }
}
