/*
 * Connects OfferActivity's bound fields and click handlers to views in its layout. The constructor
 * finds each view under source by id, stores it in the target's field, and attaches click
 * listeners that call onCloseClicked and onBuyClicked. unbind reverses all of this and may run
 * only once.
 */
package interesting.game.slidecorrect.billing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.correct.spelling.learn.english.R;

public class OfferActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then refuses a second call.
     */
    private OfferActivity target;

    private View viewIbClose;

    private View viewLlBuy;

    public OfferActivity_ViewBinding(OfferActivity target, View source) {
        this.target = target;

        View view;
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvPricePerWeek, "field 'tvPricePerWeek'", TextView.class);
        // Throws IllegalStateException, with this text in the message, when the id is absent;
        // castView throws when the view is not an ImageButton.
        view = Utils.findRequiredView(source, R.id.ibClose, "field 'ibClose' and method 'onCloseClicked'");
        target.ibClose = Utils.castView(view, R.id.ibClose, "field 'ibClose'", ImageButton.class);
        viewIbClose = view;
        // ButterKnife's debouncing listener ignores repeat clicks until it re-enables itself on a
        // later main-thread pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
        target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay, "field 'tvAutomaticPay'", TextView.class);
        target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
        // llBuy has no field, so the view is kept only in viewLlBuy, which lets unbind detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.llBuy, "method 'onBuyClicked'");
        viewLlBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OfferActivity target = this.target;
        // The target is cleared before the fields, so a second call fails fast instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;
        target.tvOldPrice = null;
        target.tvPricePerWeek = null;
        target.ibClose = null;
        target.tvAutomaticPay = null;
        target.flProgressBar = null;

        // Removing the listeners drops the anonymous classes that hold target, so the activity is
        // no longer reachable through its views.
        viewIbClose.setOnClickListener(null);
        viewIbClose = null;
        viewLlBuy.setOnClickListener(null);
        viewLlBuy = null;
    }
}
