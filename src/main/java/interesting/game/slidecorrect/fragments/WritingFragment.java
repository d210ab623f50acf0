/*
 * Connects a WordEditText to the dictionary handed in by newInstance. The editor asks
 * canChangeWord about each finished word and marks the ones it returns false for; it reports taps
 * on marked words and the marked count back. A tap remembers the word's range and lists up to 15
 * suggestions with an add button. Choosing a suggestion rewrites that range only if its text is
 * unchanged; adding saves the word, unmarks it and recounts. Both actions end by clearing the list
 * and hiding the button.
 */
package interesting.game.slidecorrect.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.spell.TextRange;
import app.spell.WordDictionary;

import com.correct.spelling.learn.english.R;

import interesting.game.slidecorrect.customview.view.WordEditText;
import interesting.game.slidecorrect.wordlist.WordListAdapter;

import java.util.Collections;
import java.util.Locale;

/**
 * Free writing: each finished word that is not in the dictionary turns red; tapping it lists its
 * suggestions, which replace it when tapped, or adds it to the dictionary.
 */
public class WritingFragment extends BaseFragment
        implements WordEditText.OnWordChangedListener, WordListAdapter.OnItemClickListener {

    /**
     * Set only by newInstance; while it is null, canChangeWord accepts every word.
     */
    private WordDictionary dictionary;

    private WordEditText etText;
    private TextView tvCount;
    private Button buttonAdd;
    private WordListAdapter adapter;
    /**
     * Range of the last tapped marked word; onItemClick and onAddClicked read it, so they depend
     * on onWordClicked having run first.
     */
    private TextRange clickedWord;

    public static WritingFragment newInstance(WordDictionary dictionary) {
        WritingFragment fragment = new WritingFragment();
        fragment.dictionary = dictionary;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_writing, container, false);
        etText = view.findViewById(R.id.etText);
        tvCount = view.findViewById(R.id.tvCount);
        buttonAdd = view.findViewById(R.id.buttonAdd);
        adapter = new WordListAdapter(this);
        RecyclerView rvWords = view.findViewById(R.id.rvWords);
        rvWords.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWords.setAdapter(adapter);
        buttonAdd.setOnClickListener(v -> onAddClicked());
        etText.setOnWordChangedListener(this);
        // Shows a count of zero before any word has been checked.
        onSpanCountChanged(0);
        return view;
    }

    /**
     * Runs on the editor's worker thread. A word is right as typed or in lower case. A dictionary
     * that is missing or not loaded yet marks nothing.
     */
    @Override
    public boolean canChangeWord(TextRange textRange) {
        String word = textRange.text.toString();
        try {
            // The lower-case search runs only when the word as typed is not found. Example:
            // "Hello" misses, "hello" matches, so it stays unmarked.
            return dictionary == null || dictionary.search(word).isExactMatch()
                    || dictionary.search(word.toLowerCase(Locale.ROOT)).isExactMatch();
        } catch (IllegalStateException notLoaded) {
            return true;
        }
    }

    @Override
    public void onWordClicked(TextRange textRange) {
        clickedWord = textRange;
        // Up to 15 suggestions for the tapped word; the add button shows only while a word is
        // selected.
        adapter.setWords(dictionary.searchWithLimit(textRange.text.toString(), 15).getSuggestions());
        buttonAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSpanCountChanged(int spanCount) {
        tvCount.setText(tvCount.getResources().getString(R.string.marked_words, spanCount));
    }

    @Override
    public void onItemClick(int position) {
        String word = adapter.getWords().get(position).getWord();
        Editable text = etText.getText();
        // the word is replaced only where it still stands
        if (clickedWord.end <= text.length()
                && text.subSequence(clickedWord.start, clickedWord.end).toString().equals(clickedWord.text.toString())) {
            // The length check keeps subSequence in range after the text was shortened. Example: a
            // marked "teh" at 4 to 7 that was retyped as "the" no longer equals the saved text, so
            // a stale suggestion does not overwrite it.
            text.replace(clickedWord.start, clickedWord.end, word);
        }
        closeSuggestions();
    }

    private void onAddClicked() {
        // Saved before unmarking, so later checks of the same word find it in the dictionary.
        dictionary.addWord(requireContext().getApplicationContext(), clickedWord.text.toString());
        etText.removeClickSpans(clickedWord);
        Editable text = etText.getText();
        // The count is recomputed from the ClickableSpans left in the text rather than
        // decremented, so it stays right however many spans removeClickSpans took away.
        onSpanCountChanged(text.getSpans(0, text.length(), ClickableSpan.class).length);
        closeSuggestions();
    }

    /**
     * An empty list and a hidden button return the panel to its state before any word was tapped.
     */
    private void closeSuggestions() {
        adapter.setWords(Collections.emptyList());
        buttonAdd.setVisibility(View.GONE);
    }
}
