/*
 * Shows no screen: on creation it records in the settings that the notification was clicked, saves
 * them, and closes itself at once.
 */
package interesting.game.slidecorrect.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import interesting.game.slidecorrect.App;

public class FlashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getSettings().setNotificationAlreadyClicked(true);
        App.getSettings().save();

        finish();
    }
}
