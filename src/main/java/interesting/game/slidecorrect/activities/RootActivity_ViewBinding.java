/*
 * Binds RootActivity's two view fields from its layout when ButterKnife.bind runs, and clears them
 * in unbind, which throws if called a second time.
 */
package interesting.game.slidecorrect.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.correct.spelling.learn.english.R;

public class RootActivity_ViewBinding implements Unbinder {
  private RootActivity target;

  public RootActivity_ViewBinding(RootActivity target, View view) {
    this.target = target;

    // Throws if either id is missing from the layout or has another view type.
    target.icLauncher = Utils.findRequiredViewAsType(view, R.id.icLauncher, "field 'icLauncher'", ImageView.class);
    target.tvDescr = Utils.findRequiredViewAsType(view, R.id.tvDescr, "field 'tvDescr'", TextView.class);
  }

  @Override
  public void unbind() {
    RootActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.icLauncher = null;
    target.tvDescr = null;
  }
}
