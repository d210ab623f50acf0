/*
 * Builds process-wide state in onCreate and hands it out through static getters, so each getter
 * returns null until the Application has been created. The preferences are loaded once, an install
 * time is stamped on the first start, and the ad libraries are initialised with keys read from
 * string resources. The locale list is fixed and shared, and languageName and languageNames turn
 * positions in it into display names.
 */
package interesting.game.slidecorrect;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdsInitializer;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Holds the app-wide settings, the main-thread handler and the English locales that speech
 * recognition and text-to-speech may use.
 */
public class App extends Application {

    /**
     * Order matters: languageName takes a position in this list, so reordering changes what each
     * index names. Arrays.asList gives a fixed-size list, so callers of supportedLocales cannot
     * add or remove entries.
     */
    private static final List<Locale> LOCALES = Arrays.asList(Locale.US, Locale.UK,
            new Locale("en", "AU"), new Locale("en", "CA"), new Locale("en", "IN"));

    private static App context;
    private static AppPreferences settings;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Bound to the main looper, so work posted through getHandler runs on the UI thread
        // whatever thread posts it.
        handler = new Handler(Looper.getMainLooper());
        settings = new AppPreferences();
        settings.load();
        // the offer schedule counts from the first start
        if (settings.getInstallTime() == 0) {
            // Zero means no time was ever saved, so this runs only on a first start; the save
            // keeps the stamp across restarts.
            settings.setInstallTime(System.currentTimeMillis());
            settings.save();
        }
        AdsInitializer.initialize(this, getString(R.string.appodeal_key), getString(R.string.admob_app_id));
    }

    public static Context getContext() {
        return context;
    }

    public static AppPreferences getSettings() {
        return settings;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static List<Locale> supportedLocales() {
        return LOCALES;
    }

    public static String languageName(int index) {
        // Indexes outside 0 to 4 throw IndexOutOfBoundsException; names are given in English
        // whatever the device language, e.g. index 2 gives "English (Australia)".
        return LOCALES.get(index).getDisplayName(Locale.ENGLISH);
    }

    public static List<String> languageNames(Context context) {
        // One name per locale, in list order, so a position in this list matches the same position
        // in supportedLocales.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < LOCALES.size(); i++) {
            names.add(languageName(i));
        }
        return names;
    }
}
