/*
 * Connects PurchaseActivity's bound fields and click handlers to views in its layout. The
 * constructor looks up each required view under source by id and stores it in the target's field.
 * For the close button and the three plan cards it also keeps the view and attaches a click
 * listener that calls the matching handler: close, week, month or year. unbind nulls every field
 * and detaches those four listeners, and may run only once.
 */
package interesting.game.slidecorrect.billing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.correct.spelling.learn.english.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which then rejects a second call.
     */
    private PurchaseActivity target;

    /**
     * viewIbClose and the three card views below are kept so unbind can remove the click listeners
     * set here.
     */
    private View viewIbClose;

    private View viewCvStart;

    private View viewCvBasic;

    private View viewCvSuper;

    public PurchaseActivity_ViewBinding(PurchaseActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException, with this description in the message, when the id is
        // missing; castView throws when the view is not an ImageButton.
        view = Utils.findRequiredView(source, R.id.ibClose, "field 'ibClose' and method 'onCloseClicked'");
        target.ibClose = Utils.castView(view, R.id.ibClose, "field 'ibClose'", ImageButton.class);
        viewIbClose = view;
        // ButterKnife's debouncing listener ignores repeat clicks until it re-enables itself on a
        // later main-thread pass, so a fast double tap runs onCloseClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
        // Each of these lookups throws when its id is absent or its view has another type, so the
        // layout must contain every one of these ids.
        target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
        target.flStartPressed = Utils.findRequiredViewAsType(source, R.id.flStartPressed, "field 'flStartPressed'", FrameLayout.class);
        target.flBasicPressed = Utils.findRequiredViewAsType(source, R.id.flBasicPressed, "field 'flBasicPressed'", FrameLayout.class);
        target.flSuperPressed = Utils.findRequiredViewAsType(source, R.id.flSuperPressed, "field 'flSuperPressed'", FrameLayout.class);
        target.tvStartPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvStartPricePerWeek, "field 'tvStartPricePerWeek'", TextView.class);
        target.tvStartPricePerWeekOld = Utils.findRequiredViewAsType(source, R.id.tvStartPricePerWeekOld, "field 'tvStartPricePerWeekOld'", TextView.class);
        target.tvBasicPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvBasicPricePerWeek, "field 'tvBasicPricePerWeek'", TextView.class);
        target.tvBasicPriceAnnualy = Utils.findRequiredViewAsType(source, R.id.tvBasicPriceAnnualy, "field 'tvBasicPriceAnnualy'", TextView.class);
        target.tvBasicPriceOld = Utils.findRequiredViewAsType(source, R.id.tvBasicPriceOld, "field 'tvBasicPriceOld'", TextView.class);
        target.tvSuperPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvSuperPricePerWeek, "field 'tvSuperPricePerWeek'", TextView.class);
        target.tvSuperPriceAnnualy = Utils.findRequiredViewAsType(source, R.id.tvSuperPriceAnnualy, "field 'tvSuperPriceAnnualy'", TextView.class);
        target.tvSuperPriceOld = Utils.findRequiredViewAsType(source, R.id.tvSuperPriceOld, "field 'tvSuperPriceOld'", TextView.class);
        // Each card is both a field and a click target: the touch listener from PurchaseActivity
        // shows the pressed overlay, and this click listener starts the purchase.
        view = Utils.findRequiredView(source, R.id.cvStart, "field 'cvStart' and method 'onStartClicked'");
        target.cvStart = Utils.castView(view, R.id.cvStart, "field 'cvStart'", CardView.class);
        viewCvStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartClicked();
            }
        });
        // The monthly card calls onBasicClicked, which uses basicSku.
        view = Utils.findRequiredView(source, R.id.cvBasic, "field 'cvBasic' and method 'onBasicClicked'");
        target.cvBasic = Utils.castView(view, R.id.cvBasic, "field 'cvBasic'", CardView.class);
        viewCvBasic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBasicClicked();
            }
        });
        // The yearly card calls onSuperClicked, which uses superSku.
        view = Utils.findRequiredView(source, R.id.cvSuper, "field 'cvSuper' and method 'onSuperClicked'");
        target.cvSuper = Utils.castView(view, R.id.cvSuper, "field 'cvSuper'", CardView.class);
        viewCvSuper = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSuperClicked();
            }
        });
        target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay, "field 'tvAutomaticPay'", TextView.class);
        target.weekDescr = Utils.findRequiredViewAsType(source, R.id.weekDescr, "field 'weekDescr'", TextView.class);
        target.monthDescr = Utils.findRequiredViewAsType(source, R.id.monthDescr, "field 'monthDescr'", TextView.class);
        target.yearDescr = Utils.findRequiredViewAsType(source, R.id.yearDescr, "field 'yearDescr'", TextView.class);
        // flRoot anchors the error snackbar in PurchaseActivity.onError.
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PurchaseActivity target = this.target;
        // The target is cleared first, so a repeat call throws before it touches any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity holds no views after
        // unbinding.
        target.ibClose = null;
        target.flProgressBar = null;
        target.flStartPressed = null;
        target.flBasicPressed = null;
        target.flSuperPressed = null;
        target.tvStartPricePerWeek = null;
        target.tvStartPricePerWeekOld = null;
        target.tvBasicPricePerWeek = null;
        target.tvBasicPriceAnnualy = null;
        target.tvBasicPriceOld = null;
        target.tvSuperPricePerWeek = null;
        target.tvSuperPriceAnnualy = null;
        target.tvSuperPriceOld = null;
        target.cvStart = null;
        target.cvBasic = null;
        target.cvSuper = null;
        target.tvAutomaticPay = null;
        target.weekDescr = null;
        target.monthDescr = null;
        target.yearDescr = null;
        target.flRoot = null;

        // Each listener holds target, so removing it stops the views from keeping the activity
        // alive.
        viewIbClose.setOnClickListener(null);
        viewIbClose = null;
        viewCvStart.setOnClickListener(null);
        viewCvStart = null;
        viewCvBasic.setOnClickListener(null);
        viewCvBasic = null;
        viewCvSuper.setOnClickListener(null);
        viewCvSuper = null;
    }
}
