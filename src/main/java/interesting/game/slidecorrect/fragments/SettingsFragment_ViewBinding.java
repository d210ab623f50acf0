/*
 * Wires a SettingsFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's fields, and attaches debouncing click listeners that call the
 * fragment's handlers. Views that carry a listener are also kept here so unbind can detach them.
 * unbind nulls every field it set and every listener it attached, and a second call throws, so it
 * must run exactly once per binding, e.g. when the fragment's view is destroyed.
 */
package interesting.game.slidecorrect.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.correct.spelling.learn.english.R;
import com.google.android.gms.ads.AdView;

/**
 * Binds the settings screen's views and its five click handlers; unbind() reverses this once.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there is what makes a repeat call throw.
   */
  private SettingsFragment target;

  /**
   * The back button has no field in the fragment, so this reference is the only handle for
   * clearing its listener.
   */
  private View backView;
  private View buttonSupportView;
  private View buttonSiteView;
  private View buttonPrivacyView;
  private View buttonTermsView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field or method in that error.
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onBackClicked'");
    backView = view;
    // The debouncing listener ignores clicks that arrive before the first one's handling has reset
    // it, so a fast double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSupport, "field 'buttonSupport' and method 'onSupportClicked'");
    // castView checks that the found view is a Button and fails with the described field name
    // otherwise.
    target.buttonSupport = Utils.castView(view, R.id.buttonSupport, "field 'buttonSupport'", Button.class);
    buttonSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonSite, "field 'buttonSite' and method 'onSiteClicked'");
    target.buttonSite = Utils.castView(view, R.id.buttonSite, "field 'buttonSite'", Button.class);
    buttonSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSiteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPrivacy, "field 'buttonPrivacy' and method 'onPrivacyClicked'");
    target.buttonPrivacy = Utils.castView(view, R.id.buttonPrivacy, "field 'buttonPrivacy'", Button.class);
    buttonPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonTerms, "field 'buttonTerms' and method 'onTermsClicked'");
    target.buttonTerms = Utils.castView(view, R.id.buttonTerms, "field 'buttonTerms'", Button.class);
    buttonTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClicked();
      }
    });
    // The remaining views get fields but no listeners, so no reference to them is kept here for
    // unbind.
    target.sbSpeed = Utils.findRequiredViewAsType(source, R.id.sbSpeed, "field 'sbSpeed'", SeekBar.class);
    target.sbPitch = Utils.findRequiredViewAsType(source, R.id.sbPitch, "field 'sbPitch'", SeekBar.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.tvPitch = Utils.findRequiredViewAsType(source, R.id.tvPitch, "field 'tvPitch'", TextView.class);
    target.spinLanguage = Utils.findRequiredViewAsType(source, R.id.spinLanguage, "field 'spinLanguage'", Spinner.class);
    target.swGdpr = Utils.findRequiredViewAsType(source, R.id.swGdpr, "field 'swGdpr'", Switch.class);
    target.swMoneydata = Utils.findRequiredViewAsType(source, R.id.swMoneydata, "field 'swMoneydata'", Switch.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.flNative = Utils.findRequiredViewAsType(source, R.id.flNative, "field 'flNative'", FrameLayout.class);
    target.llPersonalAds = Utils.findRequiredViewAsType(source, R.id.llPersonalAds, "field 'llPersonalAds'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields are nulled means a repeated unbind sees null and
    // throws rather than clearing twice.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSupport = null;
    target.buttonSite = null;
    target.buttonPrivacy = null;
    target.buttonTerms = null;
    target.sbSpeed = null;
    target.sbPitch = null;
    target.tvSpeed = null;
    target.tvPitch = null;
    target.spinLanguage = null;
    target.swGdpr = null;
    target.swMoneydata = null;
    target.adView = null;
    target.flNative = null;
    target.llPersonalAds = null;

    // Detaching matters because each anonymous listener holds the fragment; a view left with one
    // would keep the fragment reachable.
    backView.setOnClickListener(null);
    backView = null;
    buttonSupportView.setOnClickListener(null);
    buttonSupportView = null;
    buttonSiteView.setOnClickListener(null);
    buttonSiteView = null;
    buttonPrivacyView.setOnClickListener(null);
    buttonPrivacyView = null;
    buttonTermsView.setOnClickListener(null);
    buttonTermsView = null;
  }
}
