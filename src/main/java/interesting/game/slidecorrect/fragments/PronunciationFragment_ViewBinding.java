/*
 * Connects a PronunciationFragment to its inflated layout. The constructor stores two text views,
 * two buttons and the rate container in the fragment's fields, and gives the two buttons debounced
 * click listeners. unbind clears every field and listener, and may run only once.
 */
package interesting.game.slidecorrect.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.correct.spelling.learn.english.R;

public class PronunciationFragment_ViewBinding implements Unbinder {
  private PronunciationFragment target;

  private View buttonSpeakView;

  private View buttonListenView;

  public PronunciationFragment_ViewBinding(final PronunciationFragment target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and cast in one call, and the call fails if the id is
    // missing or the view has another type.
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // The view with id buttonSpeak starts speech recognition through onBtnMicroClicked.
    view = Utils.findRequiredView(source, R.id.buttonSpeak, "field 'buttonSpeak' and method 'onBtnMicroClicked'");
    target.buttonSpeak = Utils.castView(view, R.id.buttonSpeak, "field 'buttonSpeak'", Button.class);
    buttonSpeakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMicroClicked();
      }
    });
    // The view with id buttonListen reads the text aloud through onListenClicked.
    view = Utils.findRequiredView(source, R.id.buttonListen, "field 'buttonListen' and method 'onListenClicked'");
    target.buttonListen = Utils.castView(view, R.id.buttonListen, "field 'buttonListen'", Button.class);
    buttonListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListenClicked();
      }
    });
    // flRate is the container that PronunciationFragment passes to RateAppBar.
    target.flRate = Utils.findRequiredViewAsType(source, R.id.flRate, "field 'flRate'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PronunciationFragment target = this.target;
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguage = null;
    target.tvText = null;
    target.buttonSpeak = null;
    target.buttonListen = null;
    target.flRate = null;

    // Clearing the listeners drops their references to the fragment. Only the two clickable views
    // need this.
    buttonSpeakView.setOnClickListener(null);
    buttonSpeakView = null;
    buttonListenView.setOnClickListener(null);
    buttonListenView = null;
  }
}
