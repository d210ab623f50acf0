/*
 * Turns speech into text and text into speech for the current language. Pressing the speak button
 * launches the platform speech recognizer with request code 1. onActivityResult then puts the
 * first result into tvText and copies it to the clipboard. Pressing listen reads tvText aloud with
 * a TextToSpeech engine, using the pitch and speed stored in settings. The engine is rebuilt on
 * every resume and shut down in onDestroy. Each spoken text also raises the saved action counter
 * and gives the rate bar a chance to appear.
 */
package interesting.game.slidecorrect.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.App;
import interesting.game.slidecorrect.AdHelper;
import interesting.game.slidecorrect.rate.RateAppBar;
import interesting.game.slidecorrect.snackbar.SnackbarHelper;

import java.util.ArrayList;

public class PronunciationFragment extends BaseFragment {

    @BindView(R.id.tvLanguage)
    protected TextView tvLanguage;
    @BindView(R.id.tvText)
    protected TextView tvText;

    @BindView(R.id.buttonSpeak)
    protected Button buttonSpeak;
    @BindView(R.id.buttonListen)
    protected Button buttonListen;

    @BindView(R.id.flRate)
    protected FrameLayout flRate;

    private TextToSpeech tts;

    /**
     * Holds the last recognizer result list; only its first entry is ever used.
     */
    private ArrayList<String> recognizedResults;

    private void updateLanguageLabel() {
        // The label comes from the locale index stored in settings, so it changes once the
        // settings screen saves a new index and this view is created again.
        tvLanguage.setText(getResources().getString(R.string.your_language_s, App.languageName(App.getSettings().getCurrentLocale())));
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Correct Spelling", text);
        clipboard.setPrimaryClip(clip);

        // The confirmation is anchored to the activity's content view rather than this fragment's
        // view.
        SnackbarHelper.showMessage(getActivity().findViewById(android.R.id.content), "'" + text + "' copied to clipboard");
    }

    private void initViews() {
        updateLanguageLabel();
    }

    public static PronunciationFragment newInstance() {
        return new PronunciationFragment();
    }

    private void speakText() {
        String toSpeak = tvText.getText().toString();
        // Settings hold integer progress values that are scaled by a tenth here: a stored 10 gives
        // 1.0f, the normal rate, and 15 gives 1.5f. The settings slider clamps values below 3, so
        // the lowest is 0.3f.
        float pitch = (float) App.getSettings().getPitchProgress() / 10;
        float speed = (float) App.getSettings().getSpeedProgress() / 10;
        tts.setPitch(pitch);
        tts.setSpeechRate(speed);
        // QUEUE_FLUSH drops any speech still playing or queued, so a second tap restarts from the
        // beginning.
        tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // Counts each spoken text and writes it at once, because save persists the whole settings
        // object.
        App.getSettings().setActionDoneAmount(App.getSettings().getActionDoneAmount() + 1);
        App.getSettings().save();

        // A new RateAppBar is built on each call inside flRate, and showIfDue decides whether it
        // actually appears.
        RateAppBar rate = new RateAppBar(flRate,
                getResources().getColor(R.color.black),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.colorSpelling)
        );
        rate.showIfDue();
    }

    public void handleSpeechResult(Intent data) {
        // The first entry of the recognizer's list is both shown and copied, so the list must hold
        // at least one string.
        recognizedResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        tvText.setText(recognizedResults.get(0));
        copyToClipboard(recognizedResults.get(0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the request launched in onBtnMicroClicked; cancelled or failed
        // recognitions leave the text unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            handleSpeechResult(data);
        }
    }

    @OnClick
    protected void onBtnMicroClicked() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The stored locale index is looked up in supportedLocales, and that locale's string form
        // tells the recognizer which language to expect.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, App.supportedLocales().get(App.getSettings().getCurrentLocale()).toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "correct");
        try {
            // If no activity can handle the recognizer intent, the exception is caught and a toast
            // is shown instead.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Toast.makeText(getContext(), "Error initializing speech to text engine.", Toast.LENGTH_LONG).show();
        }
        // The interstitial request runs after the launch attempt, whether or not it succeeded.
        AdHelper.showInterstitial(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pronunciation, container, false);
        // The unbinder is kept in the inherited field so the bindings can be released later.
        unbinder = ButterKnife.bind(this, view);
        initViews();

        return view;
    }

    @Override
    public void onDestroy() {
        // tts is still null if the fragment was never resumed.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @OnClick
    protected void onListenClicked() {
        // Empty text is never spoken; the user is asked to speak first instead.
        if (!tvText.getText().toString().isEmpty()) {
            speakText();
        } else {
            SnackbarHelper.showMessage(getActivity().findViewById(android.R.id.content), getActivity().getResources().getString(R.string.speak_first));
        }
        // The interstitial request runs on both branches.
        AdHelper.showInterstitial(this.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // release the engine from an earlier resume before replacing it
        if (tts != null) {
            tts.shutdown();
        }
        // Engine setup is asynchronous, so the language can only be set inside onInit once the
        // status is known.
        tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(App.supportedLocales().get(App.getSettings().getCurrentLocale()));
                    // Missing or unsupported language data is only logged; the user is not told.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.i("TTS", "Language is not supported");
                    }
                } else {
                    Log.i("TTS", "Initialization failed");
                }
            }
        });
    }
}
