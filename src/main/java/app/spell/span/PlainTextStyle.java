/*
 * A character span that stores a string copy of its text and leaves the paint's drawing state
 * unchanged.
 */
package app.spell.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class PlainTextStyle extends CharacterStyle {
    public String text;

    public PlainTextStyle(CharSequence text) {
        this.text = text.toString();
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
