/*
 * Computes an edit distance between two character sequences that counts an insertion, a deletion,
 * a substitution or a swap of two adjacent characters as one step each. levenshtein keeps three
 * rows of the table, rotating older, previous and current after each row so that the row two steps
 * back is still there for swaps. The rows are fields that grow only when needed, so one instance
 * can serve many comparisons, as WordDictionary does for every word in a search.
 */
package app.spell;

class EditDistance {
    private int[] currentRow;
    private int[] previousRow;
    private int[] olderRow;

    EditDistance() {
        this(255);
    }

    /**
     * Only cells within threshold+1 of the diagonal are filled. For example, "ab" against "ba"
     * gives 1, because the swap branch reads olderRow[0]+1.
     */
    int levenshtein(CharSequence from, CharSequence to, int threshold) {
        int fromLen = from.length();
        int toLen = to.length();
        // An empty input returns the other length whatever the threshold is.
        if (fromLen == 0) return toLen;
        if (toLen == 0) return fromLen;

        int len0, len1;
        CharSequence seq0, seq1;
        if (fromLen > toLen) {
            len0 = fromLen;
            len1 = toLen;
            seq0 = from;
            seq1 = to;
        } else {
            len0 = toLen;
            len1 = fromLen;
            seq0 = to;
            seq1 = from;
        }

        if (threshold < 0) threshold = len0; // unlimited distance
        // The length gap alone is a lower bound. For example, "cat" against "cats" with threshold
        // 0 returns 1 without filling any row.
        if (len0 - len1 > threshold) return threshold + 1; // totally different words

        // The rows span the shorter sequence, so they need len1+1 cells. The default capacity of
        // 256 cells covers words of up to 255 characters.
        if (len1 >= currentRow.length) {
            currentRow = new int[len1 + 1];
            previousRow = new int[len1 + 1];
            olderRow = new int[len1 + 1];
        }

        for (int i = 0; i <= len1; ++i) previousRow[i] = i;

        char previousRowChar = 0;
        for (int i = 1; i <= len0; ++i) {
            char newRowChar = seq0.charAt(i - 1);
            currentRow[0] = i;
            int start = Math.max(i - threshold - 1, 1);
            int end = Math.min(i + threshold + 1, len1);
            char previousColChar = 0;
            for (int j = start; j <= end; ++j) {
                char newColChar = seq1.charAt(j - 1);
                int cost = (newColChar == newRowChar) ? 0 : 1;

                // edition: deletionCost == 1, insertionCost == 1, replacementCost == 1
                int value = Math.min(
                        Math.min(currentRow[j - 1] + 1, previousRow[j] + 1),
                        previousRow[j - 1] + cost);

                // transposition of adjacent characters
                if (newColChar == previousRowChar && newRowChar == previousColChar) {
                    value = Math.min(
                            value,
                            olderRow[j - 2] + cost);
                }
                currentRow[j] = value;

                previousColChar = newColChar;
            }

            // swap olderRow, previousRow and currentRow
            int[] tmp = olderRow;
            olderRow = previousRow;
            previousRow = currentRow;
            currentRow = tmp;
            previousRowChar = newRowChar;
        }

        // After the last rotation, the row just computed sits in previousRow.
        return previousRow[len1];
    }

    private EditDistance(int initialLen) {
        currentRow = new int[initialLen + 1];
        previousRow = new int[initialLen + 1];
        olderRow = new int[initialLen + 1];
    }
}
