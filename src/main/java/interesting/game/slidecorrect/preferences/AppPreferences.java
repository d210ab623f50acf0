/*
 * Keeps an in-memory copy of the app's counters, flags and speech settings, backed by the default
 * SharedPreferences. load must run before the getters mean anything; until then fields hold Java
 * defaults, such as speed 0 instead of the stored default 10. Setters change memory only, and save
 * writes most fields in one apply. The click counter and the offer-show count are written
 * separately, by incrementClickForInter and saveOfferShows, and save never writes them.
 */
package interesting.game.slidecorrect.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import interesting.game.slidecorrect.App;

public class AppPreferences {

    private boolean alreadyRate;
    private boolean moneyData;
    private int sessionAmount;
    /**
     * Persisted only by incrementClickForInter; save leaves its key untouched.
     */
    private int clickForInter;

    private boolean startOfferShown;
    /**
     * Loaded and saved like the other flags, but this class has no accessor for it.
     */
    private boolean startMigrationShown;
    private boolean personalizeAd;

    private long installTime;

    private boolean basicBuy;
    private boolean superTrialBuy;
    private boolean startBuy;
    private boolean superBuy;
    private boolean offerBuy;

    private int speedProgress;
    private int pitchProgress;
    private int currentLocale;
    private int actionDoneAmount;

    /**
     * Written to storage only by saveOfferShows; save does not include it.
     */
    private int countOfOfferShows;

    private boolean notificationAlreadyClicked;
    private boolean offerShown;

    /**
     * Loaded and saved, but this class has no accessor for it.
     */
    private int notificationShowedCount;

    /**
     * Loaded and saved, but this class has no accessor for it.
     */
    private boolean gdpr;







    /**
     * Adds to the in-memory count only; call saveOfferShows to persist it. A negative number
     * lowers the count.
     */
    public void addOfferShows(int number) {
        countOfOfferShows += number;
    }

    /**
     * Any int is accepted; SettingsFragment falls back to 0 when the index is out of range.
     */
    public void setCurrentLocale(int currentLocale) {
        this.currentLocale = currentLocale;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setNotificationAlreadyClicked(boolean notificationAlreadyClicked) {
        this.notificationAlreadyClicked = notificationAlreadyClicked;
    }

    public void setOfferBuy(boolean offerBuy) {
        this.offerBuy = offerBuy;
    }

    public void setOfferShown(boolean offerShown) {
        this.offerShown = offerShown;
    }

    public void setMoneyData(boolean moneyData) {
        this.moneyData = moneyData;
    }

    public void setPersonalizeAd(boolean personalizeAd) {
        this.personalizeAd = personalizeAd;
    }

    /**
     * No clamping here; SettingsFragment enforces the minimum of 3 before calling.
     */
    public void setPitchProgress(int pitchProgress) {
        this.pitchProgress = pitchProgress;
    }

    public void setSessionAmount(int sessionAmount) {
        this.sessionAmount = sessionAmount;
    }

    public void setSpeedProgress(int speedProgress) {
        this.speedProgress = speedProgress;
    }

    public void setStartBuy(boolean startBuy) {
        this.startBuy = startBuy;
    }

    public void setStartOfferShown(boolean startOfferShown) {
        this.startOfferShown = startOfferShown;
    }

    public void setSuperBuy(boolean superBuy) {
        this.superBuy = superBuy;
    }
    public void setSuperTrialBuy(boolean superTrialBuy) {
        this.superTrialBuy = superTrialBuy;
    }

    public int getActionDoneAmount() {
        return actionDoneAmount;
    }

    public int getClickForInter() {
        return clickForInter;
    }

    public int getCountOfOfferShows() {
        return countOfOfferShows;
    }

    public int getCurrentLocale() {
        return currentLocale;
    }

    public long getInstallTime() {
        return installTime;
    }

    public int getPitchProgress() {
        return pitchProgress;
    }

    public int getSessionAmount() {
        return sessionAmount;
    }

    public int getSpeedProgress() {
        return speedProgress;
    }

    public boolean isAlreadyRate() {
        return alreadyRate;
    }

    public boolean isBasicBuy() {
        return basicBuy;
    }

    public boolean isMoneyData() {
        return moneyData;
    }

    public boolean isNotificationAlreadyClicked() {
        return notificationAlreadyClicked;
    }

    public boolean isOfferBuy() {
        return offerBuy;
    }

    public boolean isOfferShown() {
        return offerShown;
    }

    public boolean isPersonalizeAd() {
        return personalizeAd;
    }

    public boolean isStartBuy() {
        return startBuy;
    }

    public boolean isStartOfferShown() {
        return startOfferShown;
    }

    public boolean isSuperBuy() {
        return superBuy;
    }

    public boolean isSuperTrialBuy() {
        return superTrialBuy;
    }

    public void load() {
        Context context = App.getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        clickForInter = preferences.getInt("CLICK_FOR_INTER", 0);

        // 10 is the default for both, which the screens divide by 10 to get a normal 1.0 rate.
        speedProgress = preferences.getInt("SPEED_PROGRESS", 10);
        pitchProgress = preferences.getInt("PITCH_PROGRESS", 10);
        currentLocale = preferences.getInt("CURRENT_LOCALE", 0);
        actionDoneAmount = preferences.getInt("ACTION_DONE_AMOUNT", 0);

        sessionAmount = preferences.getInt("SESSION_AMOUNT", 0);
        alreadyRate = preferences.getBoolean("ALREADY_RATE", false);

        startBuy = preferences.getBoolean("START_BUY", false);
        // unlimBuy is declared further down the class, which Java allows.
        unlimBuy = preferences.getBoolean("UNLIM_BUY", false);
        basicBuy = preferences.getBoolean("BASIC_BUY", false);
        superBuy = preferences.getBoolean("SUPER_BUY", false);
        superTrialBuy = preferences.getBoolean("SUPER_TRIAL_BUY", false);

        offerBuy = preferences.getBoolean("OFFER_BUY", false);
        offerShown = preferences.getBoolean("IS_OFFER_SHOW", false);
        alreadyRate = preferences.getBoolean("ALREADY_RATE", false);
        startOfferShown = preferences.getBoolean("IS_START_OFFER_SHOW", false);
        startMigrationShown = preferences.getBoolean("IS_START_MIGRATION_SHOW", false);
        // Personalized ads and the money-data switch default to on when never stored.
        personalizeAd = preferences.getBoolean("PERSONALIZE_AD", true);
        // 0 means no install time has been saved yet.
        installTime = preferences.getLong("INSTALL_TIME", 0);
        gdpr = preferences.getBoolean("GDPR", false);
        moneyData = preferences.getBoolean("MONEYDATA", true);

        notificationAlreadyClicked = preferences.getBoolean("NOTIFICATION_ALREADY_CLICKED", false);
        countOfOfferShows = preferences.getInt("COUNT_OF_OFFER_SHOWS", 0);
        notificationShowedCount = preferences.getInt("NOTIFICATION_SHOWED_COUNT", 0);
    }
    /**
     * Writes the whole in-memory state, so any setter called before save is persisted as well.
     * CLICK_FOR_INTER and COUNT_OF_OFFER_SHOWS are not written here, so values stored by their own
     * methods are kept.
     */
    public void save() {
        Context context = App.getContext();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putInt("SPEED_PROGRESS", speedProgress);
        editor.putInt("PITCH_PROGRESS", pitchProgress);
        editor.putInt("CURRENT_LOCALE", currentLocale);
        editor.putInt("SESSION_AMOUNT", sessionAmount);
        editor.putInt("ACTION_DONE_AMOUNT", actionDoneAmount);

        editor.putBoolean("ALREADY_RATE", alreadyRate);
        editor.putBoolean("GDPR", gdpr);
        editor.putBoolean("MONEYDATA", moneyData);

        editor.putBoolean("START_BUY", startBuy);
        editor.putBoolean("UNLIM_BUY", unlimBuy);
        editor.putBoolean("BASIC_BUY", basicBuy);
        editor.putBoolean("SUPER_BUY", superBuy);
        editor.putBoolean("SUPER_TRIAL_BUY", superTrialBuy);

        editor.putBoolean("OFFER_BUY", offerBuy);
        editor.putBoolean("IS_OFFER_SHOW", offerShown);
        editor.putBoolean("ALREADY_RATE", alreadyRate);
        editor.putBoolean("IS_START_OFFER_SHOW", startOfferShown);
        editor.putBoolean("IS_START_MIGRATION_SHOW", startMigrationShown);
        editor.putBoolean("NOTIFICATION_ALREADY_CLICKED", notificationAlreadyClicked);

        editor.putBoolean("PERSONALIZE_AD", personalizeAd);

        editor.putLong("INSTALL_TIME", installTime);

        editor.putInt("NOTIFICATION_SHOWED_COUNT", notificationShowedCount);

        // apply stores the values in memory at once and writes them to disk in the background,
        // without reporting errors.
        editor.apply();
    }

    /**
     * Loaded and saved like the other purchase flags.
     */
    private boolean unlimBuy;
    /**
     * Persists only the offer-show count, without touching other keys.
     */
    public void saveOfferShows() {
        Context context = App.getContext();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("COUNT_OF_OFFER_SHOWS", countOfOfferShows);
        editor.apply();
    }
    /**
     * Like the other setters, this only updates memory until save runs.
     */
    public void setActionDoneAmount(int actionDoneAmount) {
        this.actionDoneAmount = actionDoneAmount;
    }

    public void setAlreadyRate(boolean alreadyRate) {
        this.alreadyRate = alreadyRate;
    }

    public void setBasicBuy(boolean basicBuy) {
        this.basicBuy = basicBuy;
    }

    public boolean isUnlimBuy() {
        return unlimBuy;
    }

    public void setUnlimBuy(boolean unlimBuy) {
        this.unlimBuy = unlimBuy;
    }

    public void incrementClickForInter() {
        Context context = App.getContext();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The counter is increased before the write, so memory and storage hold the same new
        // value, for example 4 becomes 5. Unlike the setters, it writes at once.
        editor.putInt("CLICK_FOR_INTER", ++clickForInter);
        editor.apply();
    }
}
