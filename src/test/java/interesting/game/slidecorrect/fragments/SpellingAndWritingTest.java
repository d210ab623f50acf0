/*
 * Covers the spelling and writing tabs under Robolectric, where a dictionary is copied from a raw
 * resource into external storage and checked by background threads. The tests poll with a bounded
 * wait that advances the main looper and sleeps, since dictionary loading and text checking finish
 * off the test thread. The spelling tab checks one word and lists suggestions; the writing tab
 * marks misspelt words with click spans, replaces them with a chosen suggestion or adds them to
 * the dictionary file. The checker thread found by its name must end when the user leaves the
 * writing tab.
 */
package interesting.game.slidecorrect.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.spell.span.TextClickSpan;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.activities.MainActivity;
import interesting.game.slidecorrect.customview.view.WordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static interesting.game.slidecorrect.activities.LaunchTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpellingAndWritingTest {

    /** Runs the main thread and waits for the background threads until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds, each advancing 100 ms of looper time and sleeping 20 ms of real
        // time, so a condition that never holds fails after about two seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static TextClickSpan[] clickSpans(WordEditText text) {
        return text.getText().getSpans(0, text.getText().length(), TextClickSpan.class);
    }

    private static TextView rowView(RecyclerView list, int position) {
        // Measure and layout with a fixed 1000 by 2000 area make the list create view holders; a
        // position outside the laid-out rows yields null and a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        tap(rowView(list, position));
    }

    private static String row(RecyclerView list, int position) {
        return rowView(list, position).getText().toString();
    }

    private static Set<Thread> checkerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by name only, so callers compare snapshots taken before and
            // after opening the tab.
            if (thread.getName().equals("CustomEditTextThread")) threads.add(thread);
        }
        return threads;
    }

    @Test
    public void theDictionaryIsCopiedOnceAndLoadedAgainOnTheStorageGrant() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(activity.getExternalFilesDir("dic"), "txt.txt");
        byte[] bundled;
        try (InputStream raw = activity.getResources().openRawResource(R.raw.dictionary)) {
            bundled = raw.readAllBytes();
        }
        // The copy runs in the background, so the test waits until the file reaches the resource's
        // size before comparing bytes.
        await(() -> file.length() == bundled.length);
        assertArrayEquals(bundled, Files.readAllBytes(file.toPath()));

        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write("zorbix = 1\n");
        }
        // A second launch must not overwrite the existing file, so the appended line stays at the
        // end.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        assertTrue(new String(Files.readAllBytes(file.toPath())).endsWith("zorbix = 1\n"));

        assertTrue(file.delete());
        // Request code 123 with a grant copies the file again, and the size is checked with no
        // wait, so this copy ends before the call returns.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(bundled.length, file.length());
    }

    @Test
    public void spellingTabChecksAWordAndOffersTheClosest() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText word = activity.findViewById(R.id.etWord);
        TextView result = activity.findViewById(R.id.tvResult);
        RecyclerView suggestions = activity.findViewById(R.id.rvWords);

        tap(activity.findViewById(R.id.buttonCheck));
        assertEquals("Type a word first", result.getText().toString());

        word.setText("helo");
        tap(activity.findViewById(R.id.buttonCheck));
        assertEquals("Did you mean:", result.getText().toString());
        // A misspelt word lists 15 suggestions here, while "beautifull" below lists one.
        assertEquals(15, suggestions.getAdapter().getItemCount());

        word.setText("beautifull");
        tap(activity.findViewById(R.id.buttonCheck));
        assertEquals(1, suggestions.getAdapter().getItemCount());
        assertEquals("beautiful", row(suggestions, 0));

        // Tapping a suggestion replaces the field's text with it; checking again clears the list.
        tapRow(suggestions, 0);
        assertEquals("beautiful", word.getText().toString());
        tap(activity.findViewById(R.id.buttonCheck));
        assertEquals("\"beautiful\" is spelt right", result.getText().toString());
        assertEquals(0, suggestions.getAdapter().getItemCount());

        word.setText("Garden");
        tap(activity.findViewById(R.id.buttonCheck));
        // A capitalised dictionary word is accepted as right.
        assertEquals("\"Garden\" is spelt right", result.getText().toString());
    }

    @Test
    public void writingTabMarksMisspeltWordsAndMendsThem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Set<Thread> others = checkerThreads();
        tap(activity.findViewById(R.id.ibWriting));
        Set<Thread> checker = checkerThreads();
        // The difference between the snapshots leaves only the threads opening the tab started.
        checker.removeAll(others);
        WordEditText text = activity.findViewById(R.id.etText);
        TextView count = activity.findViewById(R.id.tvCount);
        RecyclerView suggestions = activity.findViewById(R.id.rvWords);
        // the dictionary loads in the background: write again until it marks
        for (int i = 0; i < 20 && clickSpans(text).length == 0; i++) {
            // Setting the text again makes the checker run once more after the dictionary has
            // loaded.
            text.setText("I lvoe my zorbix friends.");
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, clickSpans(text).length);
        Editable marked = text.getText();
        assertEquals("Misspelt words: 2", count.getText().toString());
        TextClickSpan[] spans = marked.getSpans(0, marked.length(), TextClickSpan.class);
        // Span order is not relied on, so each span is picked by its word.
        TextClickSpan lvoe = spans[0].text.equals("lvoe") ? spans[0] : spans[1];
        TextClickSpan zorbix = lvoe == spans[0] ? spans[1] : spans[0];

        lvoe.onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("love", row(suggestions, 0));
        // The chosen suggestion replaces only the marked word, keeping the rest of the sentence.
        tapRow(suggestions, 0);
        assertEquals("I love my zorbix friends.", text.getText().toString());

        zorbix.onClick(text);
        // Adding the word writes it to the dictionary file, and the text is checked again with no
        // marks left.
        tap(activity.findViewById(R.id.buttonAdd));
        await(() -> clickSpans(text).length == 0);
        assertEquals("Misspelt words: 0", count.getText().toString());
        assertTrue(new String(Files.readAllBytes(new File(activity.getExternalFilesDir("dic"), "txt.txt").toPath()))
                .contains("zorbix = "));

        // typed word by word: only the misspelt last word is marked, once the earlier ones are checked
        text.setText("");
        for (char c : "My friend and I can't see frend. ".toCharArray()) {
            // Appending one character at a time triggers the checker on each word as it is typed.
            text.getText().append(c);
        }
        await(() -> clickSpans(text).length > 0);
        assertEquals("frend", clickSpans(text)[0].text);
        assertEquals("Misspelt words: 1", count.getText().toString());
        // deleting the first letter keeps the other marks
        text.getText().delete(0, 1);
        assertEquals("Misspelt words: 1", count.getText().toString());

        // leaving the tab ends its checking thread
        tap(activity.findViewById(R.id.ibSpelling));
        // Exactly one checker thread is expected, and it must end within two seconds of leaving
        // the tab.
        assertEquals(1, checker.size());
        for (Thread thread : checker) {
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
    }
}
