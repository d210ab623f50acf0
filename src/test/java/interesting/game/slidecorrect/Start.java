/*
 * Drives the app under Robolectric from RootActivity, then follows each activity the root asked to
 * start, building it from the recorded intent, running pending main-thread work and dumping it. A
 * dump prints the visible texts depth-first under a header with the class name and draws the
 * window into a PNG named after that class. Native graphics mode and the fixed 360x640dp xxhdpi
 * screen make the pictures real renderings of a set size.
 */
package interesting.game.slidecorrect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import interesting.game.slidecorrect.activities.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does (README: the start command) and shows each screen it opens:
 * the visible texts on standard output and a picture in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Activity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        Intent next;
        // the newest screen comes first: it is the one on top
        while ((next = shadowOf(root).getNextStartedActivity()) != null) {
            // Intents without a component cannot be built into an activity here, so they are
            // skipped; only screens started by the root are followed.
            if (next.getComponent() == null) continue;
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Runs work posted during setup so it has taken effect before the texts are read and
            // the picture is drawn.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            show(activity);
        }
    }

    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("=== " + name + " ===");
        printTexts(decor);
        // Sized from the decor view, which setup has already laid out for the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getPath());
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped whole, so texts inside a GONE or INVISIBLE parent are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses in child order, so the texts print in the order the views appear in the
            // hierarchy.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
