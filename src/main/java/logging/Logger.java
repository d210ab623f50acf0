/*
 * Static logging front end that forwards each message or throwable to every Tree in the current
 * trees array; with the empty array it starts with, calls do nothing.
 */
package logging;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;

public final class Logger {

    public abstract static class Tree {
        public abstract void logMessage(String message, Object ... args);
        public abstract void logThrowable(Throwable throwable);

        /**
         * Each thread sees its own value here, so a tag set on one thread does not leak to
         * another.
         */
        protected final ThreadLocal<String> tagThreadLocal = new ThreadLocal<String>();
    }

    private static final Tree[] emptyTrees = new Tree[0];

    private static final List<Tree> plantedTrees = new ArrayList<>();

    /**
     * Volatile so that a newly assigned array becomes visible to logging threads without locking.
     */
    static volatile Tree[] trees = emptyTrees;

    // Forwards every call to all registered trees.
    private static final Tree broadcastTree = new Tree() {
        @Override
        public void logMessage(String message, Object ... args) {
            // Reading the field once means the loop works on one snapshot, even if the array is
            // replaced mid-loop.
            Tree[] forest = trees;
            for (Tree tree : forest) {
                tree.logMessage(message, args);
            }
        }

        @Override
        public void logThrowable(Throwable throwable) {
            Tree[] forest = trees;
            for (Tree tree : forest) {
                tree.logThrowable(throwable);
            }
        }
    };

    public static void logMessage(@NonNls String message, Object ... args) {
        broadcastTree.logMessage(message, args);
    }

    public static void logThrowable(Throwable throwable) {
        broadcastTree.logThrowable(throwable);
    }
}
