/*
 * Pairs a dictionary word with the weight that ranks it, as read from and written to the word
 * file.
 */
package app.spell;

public class WordScore {

    private String word;
    private double weight;

    public WordScore(String word, double weight) {
        this.word = word;
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }

    public String getWord() {
        return word;
    }
}
