/*
 * Shows a five-star rating strip inside a given parent and reacts to a star tap. showIfDue is the
 * entry point: it inflates and binds the layout only when the user has not rated yet and the
 * settings' action count is a multiple of five. Only after that are the star fields usable. A tap
 * stores the choice in settings, repaints the stars and, after a 500 ms delay, replaces the strip
 * with either the app's store page or a report dialog.
 */
package interesting.game.slidecorrect.rate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.dialog.ReportDialog;

import java.util.ArrayList;
import java.util.List;

public class RateAppBar {
    @BindView(R.id.ivStar1) protected ImageView ivStar1;
    @BindView(R.id.ivStar2) protected ImageView ivStar2;
    @BindView(R.id.ivStar3) protected ImageView ivStar3;
    @BindView(R.id.ivStar4) protected ImageView ivStar4;
    @BindView(R.id.ivStar5) protected ImageView ivStar5;
    @BindView(R.id.tvRate) protected TextView tvRate;
    /**
     * Starts at 4, so a freshly shown strip has four stars lit before any tap.
     */
    private int rating = 4;
    private List<ImageView> starViews;
    private int textColor, inactiveColor, activeColor;
    private ViewGroup parent;
    /**
     * Held as one instance so removeCallbacks can find and drop an earlier posting of it.
     */
    private final Runnable rateOrReportAction = this::rateOrReport;

    public RateAppBar(ViewGroup parent, int textColor,
                      int inactiveColor, int activeColor) {
        this.textColor = textColor;
        this.inactiveColor = inactiveColor;
        this.activeColor = activeColor;
        this.parent = parent;
    }

    private void applyColors() {
        tvRate.setTextColor(textColor);
        initStars();
    }

    /**
     * List order matches star number, which updateStars relies on to light stars by index.
     */
    private void initStars() {
        starViews = new ArrayList<>();
        starViews.add(ivStar1);
        starViews.add(ivStar2);
        starViews.add(ivStar3);
        starViews.add(ivStar4);
        starViews.add(ivStar5);
        updateStars();
    }

    private void rateOrReport() {
        parent.removeAllViews();

        // Ratings of 4 and 5 open the store page, while 1 to 3 open the report dialog.
        if (rating >= 4) {
            String packageName = App.getContext().getPackageName();
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            parent.getContext().startActivity(i);
        }
        else {
            ReportDialog reportDialog = new ReportDialog(parent.getContext());
            reportDialog.show();
        }
    }

    private void updateStars() {
        for (int i = 0; i < starViews.size(); i++) {
            // Lights the first rating stars. With rating 3, indices 0 to 2 get the selected
            // drawable and active color, and indices 3 and 4 get the unselected ones.
            if (i < rating) {
                starViews.get(i).setImageResource(R.drawable.ic_star_selected);
                starViews.get(i).setColorFilter(activeColor);
            }
            else {
                starViews.get(i).setImageResource(R.drawable.ic_star_unselected);
                starViews.get(i).setColorFilter(inactiveColor);
            }
        }
    }

    public void showIfDue() {
        if (App.getSettings().isAlreadyRate()) return;
        // For example, a count of 10 shows the strip and 7 does not; a count of 0 also passes.
        if (App.getSettings().getActionDoneAmount() % 5 != 0) return;

        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.rate_bar, null);
        parent.addView(view);
        // Binding must follow inflation and come before applyColors, which reads the bound views.
        ButterKnife.bind(this, view);
        applyColors();
    }

    @OnClick
    protected void onStarClicked(ImageView view) {
        switch (view.getId()) {
            case R.id.ivStar1: rating = 1; break;
            case R.id.ivStar2: rating = 2; break;
            case R.id.ivStar3: rating = 3; break;
            case R.id.ivStar4: rating = 4; break;
            case R.id.ivStar5: rating = 5; break;
        }

        // Marked as rated on the first tap, so later showIfDue calls skip the strip.
        App.getSettings().setAlreadyRate(true);
        App.getSettings().save();
        updateStars();

        // A later tap within the delay replaces the pending action.
        App.getHandler().removeCallbacks(rateOrReportAction);
        App.getHandler().postDelayed(rateOrReportAction, 500);
    }
}
