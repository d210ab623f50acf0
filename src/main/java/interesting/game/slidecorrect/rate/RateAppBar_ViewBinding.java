/*
 * Wires a RateAppBar to an inflated view. It looks up the five star views and the text view by id,
 * stores them in the target's fields, and hooks each star to the target's onStarClicked. It keeps
 * its own references to the star views so unbind can detach their listeners later. unbind clears
 * both sides and may be called only once.
 */
package interesting.game.slidecorrect.rate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.correct.spelling.learn.english.R;

public class RateAppBar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RateAppBar target;

  private View star1View;
  private View star2View;
  private View star3View;
  private View star4View;
  private View star5View;

  public RateAppBar_ViewBinding(final RateAppBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and this text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ivStar1, "field 'ivStar1' and method 'onStarClicked'");
    target.ivStar1 = Utils.castView(view, R.id.ivStar1, "field 'ivStar1'", ImageView.class);
    star1View = view;
    // The debouncing listener ignores a click that comes too soon after one it just handled.
    // Otherwise it casts the view to ImageView and passes it to onStarClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClicked(Utils.castParam(v, "doClick", 0, "onStarClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStar2, "field 'ivStar2' and method 'onStarClicked'");
    target.ivStar2 = Utils.castView(view, R.id.ivStar2, "field 'ivStar2'", ImageView.class);
    star2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClicked(Utils.castParam(v, "doClick", 0, "onStarClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStar3, "field 'ivStar3' and method 'onStarClicked'");
    target.ivStar3 = Utils.castView(view, R.id.ivStar3, "field 'ivStar3'", ImageView.class);
    star3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClicked(Utils.castParam(v, "doClick", 0, "onStarClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStar4, "field 'ivStar4' and method 'onStarClicked'");
    target.ivStar4 = Utils.castView(view, R.id.ivStar4, "field 'ivStar4'", ImageView.class);
    star4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClicked(Utils.castParam(v, "doClick", 0, "onStarClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStar5, "field 'ivStar5' and method 'onStarClicked'");
    target.ivStar5 = Utils.castView(view, R.id.ivStar5, "field 'ivStar5'", ImageView.class);
    star5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClicked(Utils.castParam(v, "doClick", 0, "onStarClicked", 0, ImageView.class));
      }
    });
    // tvRate gets no click handler, so no separate view reference is kept for it.
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
  }

  @Override
  public void unbind() {
    RateAppBar view;
    view = target;
    if (view == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are reset, so any later unbind call throws.
    target = null;

    view.ivStar1 = null;
    view.ivStar2 = null;
    view.ivStar3 = null;
    view.ivStar4 = null;
    view.ivStar5 = null;
    view.tvRate = null;

    // Removing the listeners stops the star views from holding references back to the target.
    star1View.setOnClickListener(null);
    star1View = null;
    star2View.setOnClickListener(null);
    star2View = null;
    star3View.setOnClickListener(null);
    star3View = null;
    star4View.setOnClickListener(null);
    star4View = null;
    star5View.setOnClickListener(null);
    star5View = null;
  }
}
