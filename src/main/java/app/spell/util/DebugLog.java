package app.spell.util;

/**
 * Debug messages of the word editor; they are written nowhere.
 */
public class DebugLog {
    public static void log(String tag, String message) {
    }
}
