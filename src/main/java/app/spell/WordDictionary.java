/*
 * Keeps an in-memory word list loaded through WordFileStore and answers spelling searches against
 * it. load must succeed before addWord or any search is called; otherwise those methods throw
 * IllegalStateException. A search runs EditDistance against every word, returns at once on an
 * exact match, and otherwise collects words within the distance limit, sorts them and trims the
 * list to the requested count.
 */
package app.spell;

import android.content.Context;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class WordDictionary {
    private List<WordScore> words;
    private boolean initialized;

    public boolean addWord(Context context, String word) {
        if (!initialized) {
            throw new IllegalStateException("You should call 'load()' first");
        }

        // A linear scan with case-sensitive equals, so "Word" and "word" count as different
        // entries.
        for (WordScore word1 : words) {
            if (word1.getWord().equals(word)) {
                return false; // 单词已经存在
            }
        }
        // The large weight puts user-added words ahead of loaded words at the same distance,
        // because the sort orders weights high to low.
        words.add(new WordScore(word, 999999.0));
        try {
            // The whole list is rewritten each time. If the write fails, the word stays in memory
            // and the method still returns true.
            WordFileStore.saveWords(context, words);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;  // 添加成功
    }

    public void load(Context context) {
        try {
            // If loading throws, initialized stays false, so later calls keep throwing.
            words = WordFileStore.loadWords(context);
            initialized = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public SearchResult search(String word) {
        // A limit of 0 means that every suggestion is returned.
        return searchWithLimit(word, 0);
    }

    public SearchResult searchWithLimit(String word, int maxItemCount) {
        return searchWithLimitAndDistance(word, maxItemCount, 3);
    }

    public SearchResult searchWithLimitAndDistance(String word, int maxItemCount, int maxDistance) {
        if (!initialized) {
            throw new IllegalStateException("You should call 'load()' first");
        }

        long startTime = System.currentTimeMillis();

        SearchResult result = new SearchResult();
        EditDistance editDistance = new EditDistance();

        for (WordScore wordScore : words) {
            // Passing maxDistance as the threshold makes words that are clearly too far away come
            // back as maxDistance+1, which the check below rejects.
            int distance = editDistance.levenshtein(wordScore.getWord(), word, maxDistance);   // 采用编辑距离作为查找依据的参数
            if (distance <= maxDistance) {
                // Suggestions gathered before the match are discarded.
                if (distance == 0) { // 完全匹配：标记为exactMatch并清空suggestions
                    result.markExactMatch();
                    result.getSuggestions().clear();
                    return result;
                } else {
                    result.getSuggestions().add(new Suggestion(wordScore.getWord(), distance, wordScore.getWeight()));
                }
            }
        }

        // The order is ascending distance, then descending weight, then longer words first, then
        // alphabetical. For example, (d1, w5) comes before (d1, w2), which comes before (d2, w9).
        Collections.sort(result.getSuggestions(), (o1, o2) -> {
            if (o1.getDistance() == o2.getDistance() && o1.getWeight() > o2.getWeight()) {
                return -1;
            } else if (o1.getDistance() == o2.getDistance() && o1.getWeight() < o2.getWeight()) {
                return 1;
            } else if (o1.getDistance() > o2.getDistance()) {
                return 1;
            } else if (o1.getDistance() < o2.getDistance()) {
                return -1;
            }
            if (o1.getWord().length() < o2.getWord().length()) {
                return 1;
            } else if (o1.getWord().length() > o2.getWord().length()) {
                return -1;
            }
            return o1.getWord().compareTo(o2.getWord());
        });

        // 如果指定suggestions candidate count, 返回前top max count个suggestion.
        if (maxItemCount > 0 && maxItemCount < result.getSuggestions().size()) {
            // subList returns a view backed by the sorted list, not a new list.
            result.setSuggestions(result.getSuggestions().subList(0, maxItemCount));
        }
        result.setElapsedMillis(System.currentTimeMillis() - startTime);
        return result;
    }

}
