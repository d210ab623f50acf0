/*
 * Carries one search outcome: either an exact-match flag with no suggestions, or the suggestion
 * list that WordDictionary fills, sorts and may replace with a truncated sublist.
 */
package app.spell;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {

    private List<Suggestion> suggestions = new ArrayList<>();
    private boolean exactMatch;

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }

    public boolean isExactMatch() {
        return exactMatch;
    }

    void markExactMatch() {
        exactMatch = true;
    }

    void setSuggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    void setElapsedMillis(long elapsedMillis) {
    }
}
