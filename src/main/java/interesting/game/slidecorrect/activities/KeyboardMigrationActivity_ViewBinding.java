/*
 * Connects KeyboardMigrationActivity to its layout. The constructor looks up each required view
 * inside source, stores the four CardViews into the activity's fields and attaches click listeners
 * that call the activity's handlers, keeping its own reference to every clicked view. unbind
 * reverses this once, clearing the activity's fields and detaching every listener.
 * ButterKnife.bind in the activity's onCreate constructs it.
 */
package interesting.game.slidecorrect.activities;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.correct.spelling.learn.english.R;

public class KeyboardMigrationActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, and a null value marks the bindings as already released.
     */
    private KeyboardMigrationActivity target;

    /**
     * Each clickable view is kept here because llDownloadKeyboard, llTitleMain and the close icon
     * have no activity field, yet unbind must still remove their listeners.
     */
    private View feature1View;

    private View feature2View;

    private View feature3View;

    private View downloadKeyboardView;

    private View titleMainView;

    private View closeView;

    public KeyboardMigrationActivity_ViewBinding(final KeyboardMigrationActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this description if the id is missing from
        // the layout. castView then checks that the view is a CardView before the field is
        // assigned.
        view = Utils.findRequiredView(source, R.id.feature1, "field 'feature1' and method 'onKeyboardDownloadClicked'");
        target.feature1 = Utils.castView(view, R.id.feature1, "field 'feature1'", CardView.class);
        feature1View = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // does not launch the keyboard or store twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeyboardDownloadClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.feature2, "field 'feature2' and method 'onKeyboardDownloadClicked'");
        target.feature2 = Utils.castView(view, R.id.feature2, "field 'feature2'", CardView.class);
        feature2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeyboardDownloadClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.feature3, "field 'feature3' and method 'onKeyboardDownloadClicked'");
        target.feature3 = Utils.castView(view, R.id.feature3, "field 'feature3'", CardView.class);
        feature3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeyboardDownloadClicked();
            }
        });
        // cvDownload is only animated by the activity, so it gets a field but no listener and
        // needs no slot for unbind.
        target.cvDownload = Utils.findRequiredViewAsType(source, R.id.cvDownload, "field 'cvDownload'", CardView.class);
        view = Utils.findRequiredView(source, R.id.llDownloadKeyboard, "method 'onKeyboardDownloadClicked'");
        downloadKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeyboardDownloadClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.llTitleMain, "method 'onKeyboardDownloadClicked'");
        titleMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeyboardDownloadClicked();
            }
        });
        // The close icon alone routes to onCloseClicked; the five other views all share
        // onKeyboardDownloadClicked.
        view = Utils.findRequiredView(source, R.id.icCloseKeyboardMigration, "method 'onCloseClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        KeyboardMigrationActivity target = this.target;
        if (target == null)  {
            // A second unbind fails here instead of dereferencing view slots that are already
            // cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is cleared before the fields so the guard above trips on any later call.
        this.target = null;

        target.feature1 = null;
        target.feature2 = null;
        target.feature3 = null;
        target.cvDownload = null;

        // Removing each listener drops the anonymous classes' hold on target, so the views no
        // longer keep the activity reachable.
        feature1View.setOnClickListener(null);
        feature1View = null;
        feature2View.setOnClickListener(null);
        feature2View = null;
        feature3View.setOnClickListener(null);
        feature3View = null;
        downloadKeyboardView.setOnClickListener(null);
        downloadKeyboardView = null;
        titleMainView.setOnClickListener(null);
        titleMainView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
