/*
 * Entry screen that always starts MainActivity and then finishes itself. When BillingUtils reports
 * no active access and the start offer has not been shown, it also calls
 * BillingUtils.openTrialScreen and records the offer as shown, so that call happens on the first
 * such launch only.
 */
package interesting.game.slidecorrect.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.billing.BillingUtils;

public class RootActivity extends AppCompatActivity {

    @BindView(R.id.icLauncher) protected ImageView icLauncher;
    @BindView(R.id.tvDescr) protected TextView tvDescr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_root);

        ButterKnife.bind(this);

        if(!BillingUtils.hasActiveAccess()) {
            if(!App.getSettings().isStartOfferShown()) {
                startActivity(new Intent(this, MainActivity.class));
                BillingUtils.openTrialScreen(this);
                // Saved before finishing so later launches take the plain branch.
                App.getSettings().setStartOfferShown(true);
                App.getSettings().save();

                // finish removes this screen, so Back from MainActivity does not return to it.
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));

                finish();
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));

            finish();
        }
    }
}
