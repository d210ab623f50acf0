/*
 * Mutable holder for a span of a character sequence, given by start and end offsets.
 */
package app.spell;

public class TextRange {
    public CharSequence text;
    public int start;
    public int end;

    public TextRange() {
    }

    /**
     * Only the text is dropped, so hasText turns false while start and end keep their old values.
     */
    public void clear() {
        text = null;
    }

    /**
     * The new range shares the same text object rather than a copy of it.
     */
    public TextRange copy() {
        return new TextRange(text, start, end);
    }

    public void copyFrom(TextRange range){
        this.text = range.text;
        this.start = range.start;
        this.end = range.end;
    }

    public boolean hasText() {
        return text != null;
    }

    public void set(CharSequence text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public TextRange(CharSequence text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }
}
