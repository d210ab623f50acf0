/*
 * Holds the string names of analytics events as public static fields, grouped by the purchase
 * screen, the offer screen, the trial offer screen and the keyboard migration screen. No logic
 * runs here: the values are only read by code elsewhere. The numeric suffix on each name is part
 * of the string and must be kept exactly when an event name is reused.
 */
package interesting.game.slidecorrect.analytics;

public class AnalyticsEvents {

    /**
     * Events for the purchase screen: opening it, tapping the year, month or week subscription,
     * and closing it.
     */
    public static String purchaseActivityOpened = "purchase_activity_opened_0";
    public static String purchaseActivityClickSubscrYear = "purchase_activity_click_subscr_year_0";
    public static String purchaseActivityClickSubscrMonth =
            "purchase_activity_click_subscr_month_0";
    public static String purchaseActivityClickSubscrWeek = "purchase_activity_click_subscr_week_0";
    public static String purchaseActivityClosed = "purchase_activity_closed_0";

    public static String offerOpen = "offer_open_0";
    public static String offerClose = "offer_close_0";
    public static String offerClickBuy = "offer_click_buy_0";

    public static String trialOfferScreenSuccessBuy = "trial_offer_screen_success_buy_0";
    /**
     * The trial offer open, close and click-buy names end in 2, while the success-buy name ends in
     * 0.
     */
    public static String trialOfferScreenOpen = "trial_offer_screen_open_2";
    public static String trialOfferScreenClose = "trial_offer_screen_close_2";
    public static String trialOfferScreenClickBuy = "trial_offer_screen_clickbuy_2";

    /**
     * Events for the keyboard migration screen and its download button.
     */
    public static String keyboardMigrationOpened = "keyboard_migration_opened_0";
    public static String keyboardMigrationClosed = "keyboard_migration_closed_0";
    public static String keyboardDownloadClicked = "keyboard_download_clicked_0";

}
