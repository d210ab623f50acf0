/*
 * Exposes the raw resource id that WordFileStore copies as the default dictionary.
 */
package app.spell;

public final class DictionaryResources {
    public static final int rawDictionaryId = R.raw.dictionary;
}
