/*
 * Shows the message in a Snackbar for LENGTH_LONG, attached through the given view's hierarchy; it
 * holds no state.
 */
package interesting.game.slidecorrect.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {

    public static void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
