/*
 * Shows and edits user settings: speech speed and pitch sliders, the recognition and speech
 * language, two ad-data switches, and links to the site, privacy page, terms and support email.
 * setUpViews copies the current values from App.getSettings() into the views before it attaches
 * any listener. Each later change writes one field and saves the whole settings object at once.
 * When BillingUtils reports no active access, the screen also loads a banner and sometimes shows
 * an interstitial after the speed slider is released.
 */
package interesting.game.slidecorrect.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ads.show.InterstitialAds;

import com.appodeal.ads.BannerView;
import com.correct.spelling.learn.english.R;
import com.google.android.gms.ads.AdView;

import interesting.game.slidecorrect.AdHelper;
import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.LinkSpans;
import interesting.game.slidecorrect.activities.MainActivity;
import interesting.game.slidecorrect.billing.BillingUtils;

public class SettingsFragment extends BaseFragment{

    @BindView(R.id.buttonSupport)
    protected Button buttonSupport;

    @BindView(R.id.buttonSite)
    protected Button buttonSite;

    @BindView(R.id.buttonPrivacy)
    protected Button buttonPrivacy;

    @BindView(R.id.buttonTerms)
    protected Button buttonTerms;

    @BindView(R.id.sbSpeed)
    protected SeekBar sbSpeed;

    @BindView(R.id.sbPitch)
    protected SeekBar sbPitch;

    @BindView(R.id.tvSpeed)
    protected TextView tvSpeed;

    @BindView(R.id.tvPitch)
    protected TextView tvPitch;

    @BindView(R.id.spinLanguage)
    protected Spinner spinLanguage;

    @BindView(R.id.swGdpr)
    protected Switch swGdpr;

    @BindView(R.id.swMoneydata)
    protected Switch swMoneydata;

    @BindView(R.id.adView)
    protected AdView adView;

    /**
     * Not bound by annotation; onCreateView looks it up by id after binding.
     */
    protected BannerView bannerView;

    @BindView(R.id.flNative)
    protected FrameLayout flNative;

    @BindView(R.id.llPersonalAds)
    protected LinearLayout llPersonalAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick
    protected void onBackClicked() {
        // getActivity returns null once the fragment is detached, so back navigation is skipped
        // then.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        bannerView = view.findViewById(R.id.appodealBannerVieww);

        // Users with active access do not see the personal-ads section.
        if (BillingUtils.hasActiveAccess()) {
            llPersonalAds.setVisibility(View.GONE);
        }

        // setUpViews uses the bound views and bannerView, so it must run after both are assigned.
        setUpViews();
        return view;
    }

    @OnClick
    protected void onPrivacyClicked() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-site.example/PrivacyPolicy.php"));
        startActivity(browserIntent);
    }

    @OnClick
    protected void onSiteClicked() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-site.example"));
        startActivity(browserIntent);
    }

    @OnClick
    protected void onSupportClicked() {
        try {
            // The mailto URI together with a chooser lets the user pick an email app, and any
            // failure to start one is silently ignored.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            startActivity(Intent.createChooser(emailIntent, "Send Email via"));
        } catch (Exception ex) {
        }
    }

    @OnClick
    protected void onTermsClicked() {
        try {
            // Any failure to build or start the terms intent is silently ignored.
            startActivity(LinkSpans.termsIntent());
        } catch (Exception ex) {
        }
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    private void setUpViews() {
        // All four tints multiply the drawables by colorSpelling, so both sliders share the accent
        // color.
        sbPitch.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(getActivity().getResources().getColor(R.color.colorSpelling), PorterDuff.Mode.MULTIPLY));
        sbPitch.getThumb().setColorFilter(new PorterDuffColorFilter(getActivity().getResources().getColor(R.color.colorSpelling), PorterDuff.Mode.MULTIPLY));
        sbSpeed.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(getActivity().getResources().getColor(R.color.colorSpelling), PorterDuff.Mode.MULTIPLY));
        sbSpeed.getThumb().setColorFilter(new PorterDuffColorFilter(getActivity().getResources().getColor(R.color.colorSpelling), PorterDuff.Mode.MULTIPLY));

        // Stored progress is applied first, because the labels are built from the sliders' own
        // progress: 10 shows as "1.0x" and 13 as "1.3x".
        sbSpeed.setProgress(App.getSettings().getSpeedProgress());
        sbPitch.setProgress(App.getSettings().getPitchProgress());
        tvSpeed.setText(getString(R.string.speed) + " " + ((float) sbSpeed.getProgress() / 10) + "x");
        tvPitch.setText(getString(R.string.pitch) + " " + ((float) sbPitch.getProgress() / 10) + "x");

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.locale_item, App.languageNames(App.getContext()));
        adapter.setDropDownViewResource(R.layout.locale_item);
        spinLanguage.setAdapter(adapter);
        int currentLocale = App.getSettings().getCurrentLocale();
        // An index past the end of supportedLocales falls back to the first entry; for example, a
        // stored 7 with five locales selects 0.
        spinLanguage.setSelection(currentLocale >= App.supportedLocales().size() ? 0 : currentLocale);

        // The switches are set before their listeners are attached, so restoring saved state does
        // not trigger a save.
        swGdpr.setChecked(App.getSettings().isPersonalizeAd());
        swMoneydata.setChecked(App.getSettings().isMoneyData());

        swGdpr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                App.getSettings().setPersonalizeAd(isChecked);
                App.getSettings().save();
            }
        });

        swMoneydata.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                App.getSettings().setMoneyData(isChecked);
                App.getSettings().save();
            }
        });

        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Values below 3 are raised to 3, so the slowest speed is 0.3x. For example,
                // dragging to 1 stores 3. The setProgress(3) call that follows updates the bar and
                // may fire this listener again, but that call already sees 3 and keeps it.
                progress = (progress < 3) ? 3 : progress;
                App.getSettings().setSpeedProgress(progress);
                App.getSettings().save();
                sbSpeed.setProgress(App.getSettings().getSpeedProgress());
                tvSpeed.setText(getString(R.string.speed) + " " + ((float) sbSpeed.getProgress() / 10) + "x");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Without active access, and only when the host is an AppCompatActivity, about one
                // release in five (random value above 0.8) shows an interstitial that follows the
                // saved personalization choice.
                if (!BillingUtils.hasActiveAccess() && Math.random() > 0.8
                        && requireActivity() instanceof AppCompatActivity ) {
                    InterstitialAds.showInterstitial((AppCompatActivity)requireActivity(), false, App.getSettings().isPersonalizeAd(), null);
                }
            }
        });

        sbPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Pitch uses the same minimum of 3 (0.3x) as speed.
                progress = (progress < 3) ? 3 : progress;
                App.getSettings().setPitchProgress(progress);
                App.getSettings().save();
                sbPitch.setProgress(App.getSettings().getPitchProgress());
                tvPitch.setText(getString(R.string.pitch) + " " + ((float) sbPitch.getProgress() / 10) + "x");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Releasing the pitch slider never shows an ad, unlike releasing the speed slider.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        spinLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list position is stored as the locale index, which other screens look up in
                // supportedLocales.
                App.getSettings().setCurrentLocale(position);
                App.getSettings().save();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (!BillingUtils.hasActiveAccess()) {
            // The cast requires the host activity to be MainActivity; the banner is skipped
            // entirely for users with active access.
            AdHelper.showBanner(adView, (MainActivity)requireActivity(), App.getSettings().isPersonalizeAd(), flNative, bannerView);
        }

    }
}
