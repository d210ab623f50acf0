/*
 * Shows a full-screen page promoting a separate keyboard app. On creation it binds its views,
 * staggers three feature-card animations and, once the slowest finishes, pulses the download card.
 * Taps on the feature cards, the download row or the title open the keyboard if it is installed,
 * or its store page otherwise. The close icon and Back return to MainActivity, and each open,
 * close and download tap is logged through EventLogger.
 */
package interesting.game.slidecorrect.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.analytics.AnalyticsEvents;
import interesting.game.slidecorrect.analytics.EventLogger;

public class KeyboardMigrationActivity extends AppCompatActivity {

    @BindView(R.id.cvDownload)
    protected CardView cvDownload;
    @BindView(R.id.feature1)
    protected CardView feature1;
    @BindView(R.id.feature2)
    protected CardView feature2;
    @BindView(R.id.feature3)
    protected CardView feature3;


    /**
     * Asks PackageManager for the package's info: a NameNotFoundException means the package is
     * absent, and any successful lookup counts as installed.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity before MainActivity is started, so this
        // page does not stay on the back stack.
        super.onBackPressed();
        EventLogger.logEvent(AnalyticsEvents.keyboardMigrationClosed);
        startActivity(new Intent(this, MainActivity.class));
    }

    @OnClick(R.id.icCloseKeyboardMigration)
    public void onCloseClicked() {
        finish();
        EventLogger.logEvent(AnalyticsEvents.keyboardMigrationClosed);
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_migration);
        // Binding must follow setContentView because the bound views are looked up in the inflated
        // layout; the card fields stay null until then.
        ButterKnife.bind(this);

        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final Animation pulse = AnimationUtils.loadAnimation(this,R.anim.pulse);
        // All three cards use the same animation resource with durations of 1000, 2000 and 3000
        // ms, so they finish one after another. Each card needs its own Animation object because a
        // shared one could hold only one duration.
        Animation animfeature1 = AnimationUtils.loadAnimation(this, R.anim.keyboard_anim_1);
        animfeature1.setDuration(1000);
        Animation animfeature2 = AnimationUtils.loadAnimation(this, R.anim.keyboard_anim_1);
        animfeature2.setDuration(2000);
        Animation animfeature3 = AnimationUtils.loadAnimation(this, R.anim.keyboard_anim_1);
        animfeature3.setDuration(3000);
        feature1.startAnimation(animfeature1);
        feature2.startAnimation(animfeature2);
        feature3.startAnimation(animfeature3);

        // Only the 3000 ms animation gets a listener, so the pulse on cvDownload starts about
        // three seconds in, after every card has settled.
        animfeature3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cvDownload.startAnimation(pulse);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @OnClick({R.id.feature1, R.id.feature2, R.id.feature3, R.id.llDownloadKeyboard, R.id.llTitleMain})
    public void onKeyboardDownloadClicked() {
        // If the app is present, its launch intent is started; otherwise an ACTION_VIEW intent
        // opens the store listing URL. The click is logged in both cases.
        if (isPackageInstalled("com.english.correct.spelling.keyboard")) {
            startActivity(getPackageManager().getLaunchIntentForPackage("com.english.correct.spelling.keyboard"));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.english.correct.spelling.keyboard"));
            startActivity(intent);
        }
        EventLogger.logEvent(AnalyticsEvents.keyboardDownloadClicked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is logged on every resume, not just on creation, so coming back from the store or
        // the keyboard counts as another open.
        EventLogger.logEvent(AnalyticsEvents.keyboardMigrationOpened);
    }
}
