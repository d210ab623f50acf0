/*
 * Exercises WordDictionary against a real file: each test writes txt.txt in the app's external
 * "dic" files directory and loads a new dictionary from it, so the tests depend on that path and
 * on its "word = score" format. They pin the suggestion order, exact-match behaviour, parsing of
 * shared lines and bad scores, persistence of added words with their scores, and the refusal to
 * search before loading.
 */
package app.spell;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WordDictionaryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private WordDictionary dictionaryOf(String fileText) throws IOException {
        // FileWriter truncates, so the dictionary sees only this text.
        try (FileWriter writer = new FileWriter(new File(context.getExternalFilesDir("dic"), "txt.txt"))) {
            writer.write(fileText);
        }
        WordDictionary dictionary = new WordDictionary();
        // The tests search right after this returns, so they rely on load having finished by then.
        dictionary.load(context);
        return dictionary;
    }

    private static List<String> words(SearchResult result) {
        List<String> words = new ArrayList<>();
        for (Suggestion suggestion : result.getSuggestions()) words.add(suggestion.getWord());
        return words;
    }

    @Test
    public void suggestionsGoByDistanceThenScore() throws IOException {
        WordDictionary dictionary = dictionaryOf("cat = 10\ncar = 50\ncart = 5\ndog = 100\nelephant = 1000\n");
        SearchResult result = dictionary.search("caz");
        assertFalse(result.isExactMatch());
        // "caz" is one substitution from car and cat, ordered by the higher score 50 before 10;
        // cart needs two edits and dog three; elephant is left out.
        assertEquals(List.of("car", "cat", "cart", "dog"), words(result));
        // The limit keeps the first two of the same ordering.
        assertEquals(List.of("car", "cat"), words(dictionary.searchWithLimit("caz", 2)));
        // an adjacent swap costs one edit
        assertEquals("cat", dictionary.search("cta").getSuggestions().get(0).getWord());
    }

    @Test
    public void anExactMatchHasNoSuggestions() throws IOException {
        SearchResult result = dictionaryOf("cat = 10\ncar = 50\n").search("cat");
        assertTrue(result.isExactMatch());
        assertTrue(result.getSuggestions().isEmpty());

        // A 256-letter word must still be found exactly.
        String longWord = "a".repeat(256);
        assertTrue(dictionaryOf(longWord + " = 1\n").search(longWord).isExactMatch());
    }

    @Test
    public void fileEntriesMaySharePlaceAndBadScoresAreSkipped() throws IOException {
        // "one = 1 two = 2" puts two entries on a line; "three = many" has a non-numeric score and
        // is dropped, while the next line still loads.
        WordDictionary dictionary = dictionaryOf("one = 1 two = 2\nthree = many\nfour = 4\n");
        assertTrue(dictionary.search("one").isExactMatch());
        assertTrue(dictionary.search("two").isExactMatch());
        assertTrue(dictionary.search("four").isExactMatch());
        assertFalse(dictionary.search("three").isExactMatch());
    }

    @Test
    public void anAddedWordIsSavedAndEveryWordReadsBack() throws IOException {
        WordDictionary dictionary = dictionaryOf("you = 9\nthe = 8\ncat = 50\ncar = 10\n");
        assertTrue(dictionary.addWord(context, "zorbix"));
        // A second add of the same word returns false.
        assertFalse(dictionary.addWord(context, "zorbix"));

        // A new instance reads the file again, so these checks see what addWord wrote, including
        // the original entries.
        WordDictionary reloaded = new WordDictionary();
        reloaded.load(context);
        assertTrue(reloaded.search("you").isExactMatch());
        assertTrue(reloaded.search("the").isExactMatch());
        assertTrue(reloaded.search("zorbix").isExactMatch());
        // the scores are saved too, so the ranking stays
        assertEquals(List.of("cat", "car"), words(reloaded.searchWithLimit("caz", 2)));
    }

    @Test(expected = IllegalStateException.class)
    public void anUnloadedDictionaryRefusesToSearch() {
        // Without load, search must throw IllegalStateException, the exception the fragments
        // catch.
        new WordDictionary().search("cat");
    }
}
