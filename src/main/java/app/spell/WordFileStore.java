/*
 * Stores the user's word list as "word = weight" entries in a "dic/txt.txt" file under the app's
 * external files directory. loadWords seeds that file from the bundled raw dictionary the first
 * time, then reads every line and parses the entries into WordScore objects. saveWords overwrites
 * the file with every entry on a single line, and loadWords splits that line back into entries.
 */
package app.spell;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class WordFileStore {

    /**
     * 将默认的单词字典拷贝到外部存储中
     */
    private static void copyDefaultDictionary(Context context) throws IOException {
        File external = new File(context.getExternalFilesDir("dic"), "txt.txt");
        // createNewFile returns false when the file already exists, so an existing dictionary is
        // never overwritten.
        if (!external.createNewFile()) {
            return;
        }
        InputStream in = context.getResources().openRawResource(DictionaryResources.rawDictionaryId);
        FileOutputStream out = new FileOutputStream(external);
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A copy that fails leaves no file behind, so the next load copies again.
            external.delete();
            throw e;
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * 从外部存储中加载用户的词库
     */
    static synchronized List<WordScore> loadWords(Context context) throws IOException {
        File external = new File(context.getExternalFilesDir("dic"), "txt.txt");
        if (!external.exists()) {
            copyDefaultDictionary(context);
        }
        List<String> wordAndScoreList = new ArrayList<>();

        BufferedReader reader = new BufferedReader(new FileReader(external));
        String line;
        while ((line = reader.readLine()) != null) {
            wordAndScoreList.add(line);
        }
        reader.close();


        List<WordScore> words = new ArrayList<>();
        for (String wordAndScore : wordAndScoreList) {
            // Any digit followed by whitespace and a word character starts a new entry. For
            // example, "apple = 3.5 pear = 2.0 " becomes "apple = 3.5" and "pear = 2.0 ".
            String[] splits = wordAndScore.replaceAll("(\\d)\\s+(\\w)", "$1\n$2").split("\n");
            for (int i = 0; i < splits.length; i++) {
                if (!splits[i].contains(" = ")) {
                    continue;
                }
                String[] item = splits[i].split(" = ");
                // A piece such as "x = " splits to just ["x"] because trailing empty strings are
                // dropped, so it is skipped.
                if (item.length < 2) {
                    continue;
                }
                try {
                    // Float.parseFloat ignores surrounding whitespace, so the trailing space left
                    // by saveWords still parses. Entries whose weight does not parse are skipped.
                    words.add(new WordScore(item[0], Float.parseFloat(item[1])));
                } catch (Exception e) {
                    Log.d("d", "d");
                }
            }
        }
        return words;
    }

    /**
     * Writes all entries on one line with their weights, relying on the split in loadWords.
     */
    static void saveWords(Context context, List<WordScore> words) throws  IOException {
        File external = new File(context.getExternalFilesDir("dic"), "txt.txt");
        if (!external.exists()) {
            // If the file can't be created, nothing is written and no error is raised.
            if (!external.createNewFile()) {
                return;
            }
        }
        // FileWriter truncates the file, so the previous contents are replaced entirely.
        BufferedWriter writer = new BufferedWriter(new FileWriter(external));
        for(WordScore w : words) {
            // A double weight prints with a decimal point (999999.0). That digit, followed by the
            // separating space, is what loadWords splits on.
            writer.write(w.getWord() + " = " + w.getWeight() + " ");
        }
        writer.close();
    }

}
