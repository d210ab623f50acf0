/*
 * Connects a ReportDialog to its inflated layout. The constructor looks up the cancel, write and
 * close buttons by id, stores them in the dialog's fields and attaches debounced click listeners
 * that call the dialog's handlers. unbind reverses this and may run only once per binding.
 */
package interesting.game.slidecorrect.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.correct.spelling.learn.english.R;

public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  private View buttonCancelView;

  private View buttonWriteView;

  private View ibCloseView;

  public ReportDialog_ViewBinding(final ReportDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so the layout must contain all three ids.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onCloseClick'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
    buttonCancelView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls the handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonWrite, "field 'buttonWrite' and method 'onWriteClick'");
    target.buttonWrite = Utils.castView(view, R.id.buttonWrite, "field 'buttonWrite'", Button.class);
    buttonWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteClick(p0);
      }
    });
    // The close icon and the cancel button both call onCloseClick.
    view = Utils.findRequiredView(source, R.id.ibClose, "field 'ibClose' and method 'onCloseClick'");
    target.ibClose = Utils.castView(view, R.id.ibClose, "field 'ibClose'", ImageButton.class);
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportDialog target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonCancel = null;
    target.buttonWrite = null;
    target.ibClose = null;

    // Removing the listeners stops the views from holding the anonymous classes that refer to the
    // dialog.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonWriteView.setOnClickListener(null);
    buttonWriteView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}
