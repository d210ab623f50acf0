/*
 * Connects MainActivity's view fields and click handlers to the views in its layout.
 * ButterKnife.bind(this) in MainActivity finds this class by its name and passes the activity's
 * root view as source; the constructor looks up each required id, casts it, writes it into the
 * activity's protected fields and, for the six buttons, keeps the view and attaches a listener
 * that calls the matching MainActivity method. unbind reverses all of this and may run only once.
 */
package interesting.game.slidecorrect.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appodeal.ads.BannerView;
import com.correct.spelling.learn.english.R;
import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as already released.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these six buttons.
   */
  private View spellingView;
  private View pronunciationView;
  private View writingView;
  private View settingsView;
  private View prizeView;
  private View proView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.appodealBannerView = Utils.findRequiredViewAsType(source, R.id.appodealBannerView, "field 'appodealBannerView'", BannerView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.flFragmentRoot = Utils.findRequiredViewAsType(source, R.id.flFragmentRoot, "field 'flFragmentRoot'", FrameLayout.class);
    // Looked up as a plain View first so the same reference can be cast into the field, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ibSpelling, "field 'ibSpelling' and method 'onChooseClicked'");
    target.ibSpelling = Utils.castView(view, R.id.ibSpelling, "field 'ibSpelling'", ImageButton.class);
    spellingView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the ImageButton that onChooseClicked expects; all
        // three tab buttons route to that method, which tells them apart by id.
        target.onChooseClicked(Utils.castParam(p0, "doClick", 0, "onChooseClicked", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ibPronunciation, "field 'ibPronunciation' and method 'onChooseClicked'");
    target.ibPronunciation = Utils.castView(view, R.id.ibPronunciation, "field 'ibPronunciation'", ImageButton.class);
    pronunciationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseClicked(Utils.castParam(p0, "doClick", 0, "onChooseClicked", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ibWriting, "field 'ibWriting' and method 'onChooseClicked'");
    target.ibWriting = Utils.castView(view, R.id.ibWriting, "field 'ibWriting'", ImageButton.class);
    writingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseClicked(Utils.castParam(p0, "doClick", 0, "onChooseClicked", 0, ImageButton.class));
      }
    });
    // The settings, prize and pro handlers take no parameters, so no cast of the clicked view is
    // needed.
    view = Utils.findRequiredView(source, R.id.ibSettings, "field 'ibSettings' and method 'onSettingsClicked'");
    target.ibSettings = Utils.castView(view, R.id.ibSettings, "field 'ibSettings'", ImageButton.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibPrize, "field 'ibPrize' and method 'onPrizeClicked'");
    target.ibPrize = Utils.castView(view, R.id.ibPrize, "field 'ibPrize'", ImageButton.class);
    prizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrizeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibPro, "field 'ibPro' and method 'onProClicked'");
    target.ibPro = Utils.castView(view, R.id.ibPro, "field 'ibPro'", ImageButton.class);
    proView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProClicked();
      }
    });
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    final MainActivity target = this.target;
    if (target == null) {
      // A second unbind fails here instead of clearing the fields twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.appodealBannerView = null;
    target.flRoot = null;
    target.flFragmentRoot = null;
    target.ibSpelling = null;
    target.ibPronunciation = null;
    target.ibWriting = null;
    target.ibSettings = null;
    target.ibPrize = null;
    target.ibPro = null;
    target.flBanner = null;
    target.adView = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which capture the
    // activity.
    spellingView.setOnClickListener(null);
    spellingView = null;
    pronunciationView.setOnClickListener(null);
    pronunciationView = null;
    writingView.setOnClickListener(null);
    writingView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    prizeView.setOnClickListener(null);
    prizeView = null;
    proView.setOnClickListener(null);
    proView = null;
  }
}
