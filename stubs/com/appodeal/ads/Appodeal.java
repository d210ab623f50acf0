// Stand-in for the Appodeal ad SDK, which no registry here serves. No network: an initialize with
// an empty key reports every load as failed; with a key, loads succeed on the main looper, shown
// banners turn their view visible, and getNativeAds hands out placeholder ads once a native load
// was asked for. What it does is written to the log under the tag "Appodeal".
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int NATIVE = 512;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<Integer> loaded = new HashSet<>();
    private static final Set<Integer> manualCache = new HashSet<>();
    private static String appKey;
    private static int bannerViewId = View.NO_ID;
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static NativeCallbacks nativeCallbacks;

    private Appodeal() {
    }

    public static void initialize(Activity activity, String key, int adTypes, boolean hasConsent) {
        appKey = key;
        Log.i("Appodeal", "initialize " + adTypes + " consent " + hasConsent);
        // the auto-cache setting is read when the load runs, so a setAutoCache right after this
        // call still counts
        main.post(() -> {
            for (int type : new int[]{BANNER, INTERSTITIAL, NATIVE}) {
                if ((adTypes & type) != 0 && !manualCache.contains(type)) load(type);
            }
        });
    }

    public static void cache(Activity activity, int adTypes) {
        main.post(() -> load(adTypes));
    }

    private static void load(int type) {
        boolean ok = appKey != null && !appKey.isEmpty();
        if (ok) loaded.add(type);
        Log.i("Appodeal", (ok ? "loaded " : "failed to load ") + type);
        if (type == BANNER && bannerCallbacks != null) {
            if (ok) bannerCallbacks.onBannerLoaded(50, false);
            else bannerCallbacks.onBannerFailedToLoad();
        } else if (type == INTERSTITIAL && interstitialCallbacks != null) {
            if (ok) interstitialCallbacks.onInterstitialLoaded(false);
            else interstitialCallbacks.onInterstitialFailedToLoad();
        } else if (type == NATIVE && nativeCallbacks != null) {
            if (ok) nativeCallbacks.onNativeLoaded();
            else nativeCallbacks.onNativeFailedToLoad();
        }
    }

    public static boolean canShow(int adType) {
        return loaded.contains(adType == BANNER_VIEW ? BANNER : adType);
    }

    public static boolean isLoaded(int adType) {
        return canShow(adType);
    }

    public static boolean show(Activity activity, int adType) {
        if (adType == BANNER_VIEW) {
            // each load gives one ad to show, as for the other types
            View banner = activity.findViewById(bannerViewId);
            if (!loaded.remove(BANNER) || banner == null) {
                if (bannerCallbacks != null) bannerCallbacks.onBannerShowFailed();
                return false;
            }
            banner.setVisibility(View.VISIBLE);
            Log.i("Appodeal", "banner shown");
            if (bannerCallbacks != null) bannerCallbacks.onBannerShown();
            return true;
        }
        if (adType == INTERSTITIAL) {
            if (!loaded.remove(INTERSTITIAL)) {
                if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialShowFailed();
                return false;
            }
            Log.i("Appodeal", "interstitial shown");
            if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialShown();
            return true;
        }
        return false;
    }

    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>();
        if (loaded.remove(NATIVE)) {
            for (int i = 0; i < count; i++) ads.add(new NativeAd());
        }
        return ads;
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        if (autoCache) manualCache.remove(adTypes);
        else manualCache.add(adTypes);
    }

    public static void setTesting(boolean testing) {
    }

    public static void setSharedAdsInstanceAcrossActivities(boolean shared) {
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }
}
