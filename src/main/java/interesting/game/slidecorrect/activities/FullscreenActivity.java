/*
 * Base activity whose onCreate adds the window's fullscreen flag, hiding the status bar for
 * subclasses such as MainActivity that call super.onCreate.
 */
package interesting.game.slidecorrect.activities;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class FullscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //make fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
