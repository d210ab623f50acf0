/*
 * A clickable span that keeps a string copy of the text it was created with.
 */
package app.spell.span;

import android.text.style.ClickableSpan;
import android.view.View;

public class TextClickSpan extends ClickableSpan {
    public String text;

    public TextClickSpan(CharSequence text) {
        this.text = text.toString();
    }

    @Override
    public void onClick(View widget) {
    }

}
