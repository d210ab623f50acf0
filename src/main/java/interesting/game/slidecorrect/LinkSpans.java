package interesting.game.slidecorrect;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.List;

/**
 * Turns the legal phrases of the purchase screens into links to their pages.
 */
public class LinkSpans {

    private static final String PRIVACY_URL = "http://app-site.example/PrivacyPolicy.php";
    private static final String TERMS_URL = "http://app-site.example/TermsAndConditions.php";
    private static final String SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions";

    /**
     * Links the first occurrence of each phrase; a phrase that is not in the text is skipped.
     */
    public static SpannableString linkify(CharSequence text, List<String> phrases) {
        SpannableString linked = new SpannableString(text);
        String plain = text.toString();
        for (String phrase : phrases) {
            int start = plain.indexOf(phrase);
            if (start < 0) continue;
            linked.setSpan(new URLSpan(urlOf(phrase)), start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return linked;
    }

    public static Intent termsIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_URL));
    }

    private static String urlOf(String phrase) {
        switch (phrase) {
            case "Privacy Policy":
                return PRIVACY_URL;
            case "Terms and Conditions":
                return TERMS_URL;
            default:
                return SUBSCRIPTIONS_URL;
        }
    }
}
