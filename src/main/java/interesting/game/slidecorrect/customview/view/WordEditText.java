/*
 * Tracks the word at the cursor while text is edited and marks finished or pasted words with a
 * PlainTextStyle span. Each marked word then goes to a background thread, where the listener
 * decides whether it may change. The TextWatcher and onSelectionChanged find word bounds from the
 * word-character set. postWordSpan copies the range and hops to the main thread, and addWordSpan
 * checks it at once or after 500 ms without further typing. updateWordSpan re-finds the word and
 * addWordClickSpan turns it red and clickable when the listener says it cannot change, reporting
 * the ClickableSpan count each time. activeWord is the shared record of the word being typed.
 */
package interesting.game.slidecorrect.customview.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.spell.TextRange;
import app.spell.span.PlainTextStyle;
import app.spell.span.TextClickSpan;
import app.spell.util.DebugLog;

import androidx.appcompat.R;

import java.util.HashSet;

public class WordEditText extends AppCompatEditText {
    // characters that may be part of a word
    private static final HashSet<Character> wordCharacters = new HashSet<>();

    /**
     * Both no-argument handlers bind to the looper of the thread that builds the view; mainHandler
     * carries every span edit back there.
     */
    private Handler mainHandler = new Handler();
    /**
     * Holds at most one pending delayed check, because it is cleared before each postDelayed and
     * when a word is finished.
     */
    private Handler delayHandler = new Handler();
    private EditorThread workerThread = new EditorThread("CustomEditTextThread");

    /**
     * Set from the cursor word on each edit, cleared once the word is finished; its span is posted
     * when the cursor leaves from its end.
     */
    private TextRange activeWord = new TextRange();
    /**
     * Scratch range that getWordAt fills and returns itself, so callers copy it before keeping it.
     */
    private TextRange cursorWord = new TextRange();
    /**
     * Last selection start seen inside activeWord, used to tell whether the cursor left the word
     * from its end.
     */
    private int lastCursor = -1;

    private static final String TAG = "WordEditText";

    private OnWordChangedListener listener;

    public WordEditText(final Context context, AttributeSet attrs) { this(context, attrs, R.attr.editTextStyle); }

    /**
     * Only ASCII letters, digits, hyphen and apostrophe count, so "don't" is one word while
     * accented letters or underscores split words.
     */
    private void initWordCharacters() {
        for (char c = 'A'; c <= 'Z'; c++) wordCharacters.add(c);
        for (char c = 'a'; c <= 'z'; c++) wordCharacters.add(c);
        for (char c = '0'; c <= '9'; c++) wordCharacters.add(c);
        wordCharacters.add('-');
        wordCharacters.add('\'');
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view is not attached again once its screen goes, so its checking thread ends.
        workerThread.quit();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (cursorWord == null) return;
        // Both ends are inclusive, so a cursor just after the last letter still counts as inside
        // the word.
        if (selStart >= activeWord.start && selStart <= activeWord.end) {
            lastCursor = selStart;
            return;
        }
        Editable text = getText();
        // Looks one character back so a cursor right after a word finds that word; position 0
        // stays 0.
        TextRange cursorWord = getWordAt(text, Math.max(selStart - 1, 0));
        // A word is finished when the cursor last sat at its end: "cat" at 4..7 with lastCursor 7
        // is checked at once when the cursor jumps to 0.
        if (activeWord.hasText() && (activeWord.start + activeWord.text.length() == lastCursor)) {
            postWordSpan(activeWord, true);
        }
        activeWord.copyFrom(cursorWord);
    }

    public void setOnWordChangedListener(OnWordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * canChangeWord is called on the worker thread, onWordClicked from a tap on a red word,
     * onSpanCountChanged with the number of ClickableSpans in the whole text.
     */
    public interface OnWordChangedListener {
        boolean canChangeWord(TextRange textRange);

        void onWordClicked(TextRange textRange);

        void onSpanCountChanged(int spanCount);
    }

    /**
     * Asks the listener on the worker thread, then reads the text on the main thread, where it is
     * edited. If the text at the range no longer matches, the range moves to the first
     * PlainTextStyle span with the same text. With repeated words, the earliest match wins. If no
     * such span exists, the word is dropped.
     */
    private void updateWordSpan(TextRange wordRange) {
        if (listener != null) {
            // Called on the worker thread, so a slow answer does not hold up the editor; only the
            // span change goes back to the main thread.
            boolean canChangeWord = listener.canChangeWord(wordRange);
            mainHandler.post(() -> {
                Editable text = getText();
                if (text == null) return;
                if (isWordChanged(text, wordRange)) {
                    DebugLog.log(TAG, "position of word " + wordRange.text + " was changed");
                    PlainTextStyle[] spans = text.getSpans(0, text.length(), PlainTextStyle.class);
                    boolean found = false;
                    for (PlainTextStyle span : spans) {
                        // Exact, case-sensitive match against the span's stored text.
                        if (!span.text.equals(wordRange.text.toString())) {
                            continue;
                        }
                        int start = text.getSpanStart(span);
                        int end = text.getSpanEnd(span);
                        DebugLog.log(TAG, "from " + wordRange.start + " " + wordRange.end + " to " + start + " " + end);
                        // Moves the range in place, so the click span added below reports the new
                        // bounds.
                        wordRange.start = start;
                        wordRange.end = end;
                        found = true;
                        break;
                    }
                    if (!found) {
                        DebugLog.log(TAG, "the word " + wordRange.text + " was removed");
                        return;
                    }
                }
                // Reached when the word is still where it was or was found again, using the answer
                // fetched before the hop.
                addWordClickSpan(wordRange, canChangeWord, text);
            });
        }
    }

    private void addWordClickSpan(TextRange wordRange, boolean canChangeWord, Editable text) {
        // Earlier spans over the range are cleared first, so a word the listener now accepts loses
        // its red mark.
        removeSpansOfType(wordRange, PlainTextStyle.class);
        removeSpansOfType(wordRange, TextClickSpan.class);
        if (!canChangeWord) {
            // Taps hand the listener the captured range, including any relocation made above.
            TextClickSpan span = new TextClickSpan(wordRange.text) {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onWordClicked(wordRange);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.RED);
                }
            };
            if (wordRange.start >= wordRange.end) {
                DebugLog.log(TAG, "ERROR");
            } else {
                try {
                    text.setSpan(span, wordRange.start, wordRange.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Throwable t) {
                }
            }
        }
        // Sent whether or not a span was added, counting ClickableSpans across the whole text.
        listener.onSpanCountChanged(text.getSpans(0, text.length(), ClickableSpan.class).length);
    }

    /**
     * True when the range lies outside the text or its characters differ: "cat" recorded at 4..7
     * in "the cat" reads " ca" after one character is typed at the front.
     */
    private boolean isWordChanged(Editable text, TextRange wordRange) {
        int textLength = text.length();
        if (wordRange.end > textLength || wordRange.start >= wordRange.end) {
            return true;
        }
        CharSequence textAtRange = text.subSequence(wordRange.start, wordRange.end);
        return !textAtRange.toString().equals(wordRange.text.toString());
    }

    private void removeSpansOfType(TextRange wordRange, Class type) {
        Editable text = getText();
        if (text == null) return;
        Object[] spans = text.getSpans(wordRange.start, wordRange.end, type);
        for (Object span : spans) {
            text.removeSpan(span);
        }
    }

    // background thread on which words are checked
    class EditorThread extends HandlerThread {
        /**
         * Created in onLooperPrepared, so post and clearPending only work once the thread's looper
         * is running.
         */
        private Handler handler;

        EditorThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            handler = new Handler(getLooper());
        }

        void post(final Runnable r) {
            handler.post(r);
        }

        /**
         * Drops every queued check that has not started; one already running still finishes.
         */
        void clearPending() {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void applyWordUpdate(TextRange wordRange) {
        updateWordSpan(wordRange);
    }

    private void applyWordUpdateDelayed(TextRange wordRange) {
        updateWordSpan(wordRange);
    }

    /**
     * Runs on the main thread when the 500 ms delay ends and passes the check to the worker
     * thread.
     */
    private void queueWordUpdate(final TextRange wordRange) {
        workerThread.post(() -> applyWordUpdateDelayed(wordRange));
    }

    private void addWordSpan(TextRange wordRange, Editable text, boolean quickAdd) {
        removeSpansOfType(wordRange, PlainTextStyle.class);
        int textLength = text.length();
        // End is capped at the last index: in "cat" a range 0..3 gives 2 and passes, but "b" at
        // 2..3 in "a b" gives 2 and is skipped.
        int maxEndIndex = wordRange.end >= textLength ? textLength - 1 : wordRange.end;
        if (wordRange.start < maxEndIndex) {
            PlainTextStyle span = new PlainTextStyle(wordRange.text);
            try {
                text.setSpan(span, wordRange.start, wordRange.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) { }
            try {
                // quickAdd checks at once; otherwise the previous delayed check is cancelled and
                // this one waits 500 ms, so steady typing checks only the latest form of the word.
                if (quickAdd) {
                    workerThread.post(() -> applyWordUpdate(wordRange));
                } else {
                    delayHandler.removeCallbacksAndMessages(null);
                    delayHandler.postDelayed(() -> queueWordUpdate(wordRange), 500);
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Bounds are tested on start and end, but the slice comes from activeWord; the only caller
     * passes activeWord's own bounds, and a word ending at the text end yields null.
     */
    private CharSequence getActiveWordText(CharSequence text, int start, int end) {
        if (end >= text.length() || start >= end) {
            return null;
        }
        return text.subSequence(activeWord.start, activeWord.end);
    }

    /**
     * Finds the run of word characters around position; a run of digits only, such as "42", counts
     * as no word.
     */
    private TextRange getWordAt(CharSequence text, int position) {
        int wordStart = findWordStart(text, position);
        int wordEnd = findWordEnd(text, position);
        if (wordStart != wordEnd) {
            CharSequence textWord = text.subSequence(wordStart, wordEnd);
            boolean containsOnlyNumbers = true;
            for (int j = 0; j < textWord.length(); j++) {
                if (!Character.isDigit(textWord.charAt(j))) {
                    containsOnlyNumbers = false;
                    break;
                }
            }
            if (containsOnlyNumbers) {
                DebugLog.log(TAG, "word contains only numbers " + textWord);
                cursorWord.clear();
            } else {
                cursorWord.set(textWord, wordStart, wordEnd);
            }
        } else {
            cursorWord.clear();
        }
        return cursorWord;
    }

    private void postWordSpan(TextRange textRange, boolean quickAdd) {
        // The copy keeps later changes to activeWord out of the queued span; the Editable is
        // captured now but changed on the main thread.
        TextRange spanRange = textRange.copy();
        Editable text = getText();
        if (text == null) return;
        mainHandler.post(() -> addWordSpan(spanRange, text, quickAdd));
    }

    public WordEditText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWordCharacters();
        // Lets taps on ClickableSpans reach their onClick.
        setMovementMethod(new LinkMovementMethod());
        addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int count, int after) { }

           @Override
           public void onTextChanged(CharSequence text, int start, int count, int after) {
               DebugLog.log(TAG, "onTextChanged with " + getSelectionStart() + " " + start + " " + count + " " + after + " " + text);
               // Here count is the replaced length and after the new length, so their difference
               // is the net insertion: pasting "hello world" into empty text gives 11 and rescans
               // it.
               if (after - count > 1) {
                   // several characters were inserted at once: scan every word in that range
                   scanWordsInRange(text, start, start + after);
                   return;
               }

               // A pure deletion; other deletions report the current span count and then go on to
               // the word logic.
               if (count > 0 && after == 0) {
                   // A deletion that empties the text takes this path. It drops all queued checks
                   // and reports zero spans.
                   if (text.length() == 0) {
                       DebugLog.log(TAG, "CLEAR ALL");
                       workerThread.clearPending();
                       if (listener != null)
                            listener.onSpanCountChanged(0);
                       return;
                   } else {
                        Editable editable = getText();
                        if (editable != null && listener != null) {
                            listener.onSpanCountChanged(editable.getSpans(0, editable.length(), ClickableSpan.class).length);
                        }
                   }
               }
               // Word at the start of the change, after the edit.
               TextRange cursorWord = getWordAt(text, start);
               if (cursorWord.hasText()) {
                   DebugLog.log(TAG, "working with word " + cursorWord.text + " " + cursorWord.start + " " + cursorWord.end);
                   activeWord.copyFrom(cursorWord);
                   // Each keystroke inside a word restarts that word's 500 ms delayed check.
                   postWordSpan(activeWord, false);
               } else if (activeWord.hasText() && text.length() >= activeWord.end) {
                   CharSequence wordText = getActiveWordText(text, activeWord.start, activeWord.end);
                   // An unchanged word, or one ending at the text end, is checked at once and its
                   // delayed check cancelled; otherwise the area around the change is rescanned.
                   if (wordText == null || wordText.toString().equals(activeWord.text.toString())) {
                       delayHandler.removeCallbacksAndMessages(null);
                       postWordSpan(activeWord, true);
                   } else {
                       scanWordsInRange(text, start, start + after);
                   }
                   activeWord.clear();
               }
           }

           @Override
           public void afterTextChanged(Editable editable) { }
       });
       // Started last, after the listeners are in place.
       workerThread.start();
    }

    /**
     * Returns the first index at or after position that is not a word character, or the text
     * length.
     */
    private int findWordEnd(CharSequence text, int position) {
        int length = text.length();
        while (position < length) {
            char character = text.charAt(position);
            if (!wordCharacters.contains(character)) break;
            position++;
        }
        return position;
    }

    /**
     * Walks back to the first character of the word; if the character at position, clamped to the
     * last index, is not a word character, position is returned, so "cat " at 3 gives 3.
     */
    private int findWordStart(CharSequence text, int position) {
        if (position == 0 || text.length() == 0) return 0;
        if (!wordCharacters.contains(text.charAt(Math.min(position, text.length() - 1)))) {
            return position;
        }
        while (position > 0 && wordCharacters.contains(text.charAt(position - 1))) position--;
        return position;
    }

    /**
     * Skips to the next word character after position and returns that word's end: in "a, bc" from
     * 1 it reaches "b" at 3 and returns 5.
     */
    private int findWordEndAfter(CharSequence text, int position) {
        int length = text.length();
        if (position + 1 >= length) return position;
        while (position < length) {
            position++;
            char character = text.charAt(Math.min(position, length - 1));
            if (wordCharacters.contains(character)) {
                return findWordEnd(text, position);
            }
        }
        return position;
    }

    /**
     * Searches back from position-1 for a word character and returns that word's start, or 0: "ab,
     * c" from 4 finds "b" and returns 0.
     */
    private int findWordStartBefore(CharSequence text, int position) {
        if (position == 0 || text.length() == 0) return 0;
        while (position > 0) {
            char character = text.charAt(position - 1);
            if (wordCharacters.contains(character)) {
                return findWordStart(text, position - 1);
            }
            position--;
        }
        return position;
    }

    /**
     * Widens the range to whole words on both sides and posts each word that is not all digits for
     * an immediate check.
     */
    public void scanWordsInRange(CharSequence text, int startIndex, int endIndex) {
        int firstWordStartIndex = findWordStartBefore(text, startIndex);
        int lastWordEndIndex = findWordEndAfter(text, endIndex);
        if (firstWordStartIndex == lastWordEndIndex) {
            return;
        }
        // If the widened start is not a word character, the first word is taken to begin one place
        // later.
        int wordStartIndex = wordCharacters.contains(text.charAt(firstWordStartIndex)) ? firstWordStartIndex : firstWordStartIndex + 1;
        // For "cat dog" over 0..7, the space at 3 closes "cat" at 0..3, and index 6, the last one,
        // closes "dog" at 4..7.
        for (int i = firstWordStartIndex + 1; i < lastWordEndIndex; i++) {
            // -1 means the scan is between words, waiting for the next word character.
            if (wordStartIndex == -1) {
                if (wordCharacters.contains(text.charAt(i))) {
                    wordStartIndex = i;
                }
            }
            else if (!wordCharacters.contains(text.charAt(i)) || i == lastWordEndIndex - 1) {
                // A word character at the end of the range closes the last word inclusively.
                int wordEndIndex = i == lastWordEndIndex - 1 && wordCharacters.contains(text.charAt(i)) ? i + 1 : i;
                CharSequence textWord = text.subSequence(wordStartIndex, wordEndIndex);
                boolean containsOnlyNumbers = true;
                for (int j = 0; j < textWord.length(); j++) {
                    if (!Character.isDigit(textWord.charAt(j))) {
                        containsOnlyNumbers = false;
                        break;
                    }
                }
                if (containsOnlyNumbers) {
                    DebugLog.log(TAG, "word contains only numbers " + textWord);
                } else {
                    postWordSpan(new TextRange(textWord, wordStartIndex, wordEndIndex), true);
                }
                wordStartIndex = -1;
            }
        }
    }

    /**
     * Removes every click span whose text matches the word, ignoring case and outer spaces, so all
     * occurrences of the word lose their mark.
     */
    public void removeClickSpans(TextRange wordRange) {
        Editable text = getText();
        if (text == null) return;
        int textLength = text.length();
        TextClickSpan[] spans = text.getSpans(0, textLength, TextClickSpan.class);
        for (TextClickSpan clickSpan : spans) {
            if (clickSpan.text.trim().equalsIgnoreCase(wordRange.text.toString().trim())) {
                text.removeSpan(clickSpan);
            }
        }
    }
}
