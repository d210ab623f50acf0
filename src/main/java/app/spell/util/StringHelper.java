package app.spell.util;

public class StringHelper {
    public static void process(String line, String split) {
    }
}
