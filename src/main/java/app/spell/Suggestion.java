/*
 * Holds a candidate word together with its edit distance from the query and its dictionary weight,
 * which are the keys WordDictionary sorts by.
 */
package app.spell;

public class Suggestion {

    private String word;
    private int distance;
    private double weight;

    Suggestion(String word, int distance, double weight) {
        this.word = word;
        this.distance = distance;
        this.weight = weight;
    }

    public int getDistance() {
        return distance;
    }

    public double getWeight() {
        return weight;
    }

    public String getWord() {
        return word;
    }
}
