/*
 * Connects TrialActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each required view by id, assigns it to the target's field, and attaches debounced
 * click listeners that call onBuyClicked or onCloseClicked. unbind reverses this by clearing the
 * fields and listeners, and it may be called only once.
 */
package interesting.game.slidecorrect.billing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.correct.spelling.learn.english.R;

public class TrialActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which marks the bindings as cleared.
     */
    private TrialActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View buttonSubscribeView;

    private View buttonTrialView;

    private View closeButtonView;

    public TrialActivity_ViewBinding(final TrialActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing from the layout or the view has a
        // different type, and the description string names the field in that error.
        target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvPricePerWeek, "field 'tvPricePerWeek'", TextView.class);
        target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay, "field 'tvAutomaticPay'", TextView.class);
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.buttonSubscribe, "method 'onBuyClicked'");
        buttonSubscribeView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
        // quick double tap cannot launch the purchase flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClicked();
            }
        });
        // The trial button binds to the same onBuyClicked handler as the subscribe button.
        view = Utils.findRequiredView(source, R.id.buttonTrial, "method 'onBuyClicked'");
        buttonTrialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ibClose, "method 'onCloseClicked'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TrialActivity target = this.target;
         // A second call throws IllegalStateException, because the first call already cleared
         // target.
         if (target == null) throw new IllegalStateException("Bindings already cleared.");
         else {
             this.target = null;

             target.flProgressBar = null;
             target.tvPrice = null;
             target.tvOldPrice = null;
             target.tvPricePerWeek = null;
             target.tvAutomaticPay = null;
             target.flRoot = null;

             buttonSubscribeView.setOnClickListener(null);
             buttonSubscribeView = null;
             buttonTrialView.setOnClickListener(null);
             buttonTrialView = null;
             closeButtonView.setOnClickListener(null);
             closeButtonView = null;
         }
    }
}
