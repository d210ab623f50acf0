// Stand-in for the AdMob SDK (Google's ad services, not served by the registries here): no
// network; initialize records the app id, and an AdView shows a placeholder once it is set.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.appodeal.ads.PlaceholderView

object MobileAds {
    internal var appId: String? = null

    @JvmStatic
    fun initialize(context: Context, appId: String) {
        this.appId = appId
        Log.i("MobileAds", "initialized")
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : PlaceholderView(context, attrs, "AdMob banner") {
    fun loadAd(request: AdRequest) {
        if (MobileAds.appId != null) visibility = View.VISIBLE
    }
}
