/*
 * Shows a text field, a check button and a suggestion list. A check trims the input, searches the
 * dictionary this fragment loads in onCreateView, retries in lower case when the word as typed is
 * not found, and fills the list and the result text from the final search. Tapping a suggestion
 * replaces the field's text with that word and puts the cursor at its end.
 */
package interesting.game.slidecorrect.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.spell.SearchResult;
import app.spell.WordDictionary;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.wordlist.WordListAdapter;

import java.util.Locale;

/**
 * Checks one typed word: a dictionary word is said to be right, a misspelt one lists the closest
 * dictionary words, and tapping one puts it into the field.
 */
public class SpellingFragment extends BaseFragment implements WordListAdapter.OnItemClickListener {

    /**
     * One dictionary per fragment instance, loaded again each time the view is created.
     */
    private final WordDictionary dictionary = new WordDictionary();

    private EditText etWord;
    private TextView tvResult;
    private WordListAdapter adapter;

    public static SpellingFragment newInstance() {
        return new SpellingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spelling, container, false);
        etWord = view.findViewById(R.id.etWord);
        tvResult = view.findViewById(R.id.tvResult);
        adapter = new WordListAdapter(this);
        RecyclerView rvWords = view.findViewById(R.id.rvWords);
        rvWords.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWords.setAdapter(adapter);
        view.findViewById(R.id.buttonCheck).setOnClickListener(v -> onCheckClicked());
        // A search before loading has finished throws IllegalStateException, which onCheckClicked
        // turns into a loading message.
        dictionary.load(requireContext().getApplicationContext());
        return view;
    }

    private void onCheckClicked() {
        String word = etWord.getText().toString().trim();
        // Whitespace-only input also ends here, since trim runs first.
        if (word.isEmpty()) {
            tvResult.setText(R.string.empty_word);
            return;
        }
        SearchResult result;
        try {
            // At most 15 suggestions, ordered by edit distance and then by score. Example: "Cat"
            // misses as typed, then "cat" matches on the retry.
            result = dictionary.searchWithLimit(word, 15);
            if (!result.isExactMatch()) {
                // a word is also right in lower case, and a capitalised misspelling gets its suggestions
                result = dictionary.searchWithLimit(word.toLowerCase(Locale.ROOT), 15);
            }
        } catch (IllegalStateException notLoaded) {
            tvResult.setText(R.string.dictionary_loading);
            return;
        }
        // Set before the message so the list always matches the last search; an exact match
        // empties it, since its result carries no suggestions.
        adapter.setWords(result.getSuggestions());
        if (result.isExactMatch()) {
            tvResult.setText(getString(R.string.word_correct, word));
        } else {
            tvResult.setText(result.getSuggestions().isEmpty() ? R.string.no_suggestions : R.string.word_suggestions);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's current list, which the last check filled.
        String word = adapter.getWords().get(position).getWord();
        etWord.setText(word);
        etWord.setSelection(word.length());
    }
}
