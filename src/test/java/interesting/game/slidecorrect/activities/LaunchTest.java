package interesting.game.slidecorrect.activities;

import android.app.Activity;
import android.content.Intent;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.fragments.SpellingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static List<String> startedScreens(Activity activity) {
        List<String> screens = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) screens.add(0, next.getComponent().getShortClassName());
        }
        return screens;
    }

    @Test
    public void launcherOpensMainActivityOnTheSpellingTab() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        Intent main = shadowOf(root).getNextStartedActivity();
        while (!main.getComponent().getClassName().equals(MainActivity.class.getName())) {
            main = shadowOf(root).getNextStartedActivity();
        }
        assertTrue(root.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flFragmentRoot) instanceof SpellingFragment);
        assertEquals(R.drawable.bg_spelling, shadowOf(activity.ibSpelling.getBackground()).getCreatedFromResId());
    }
}
