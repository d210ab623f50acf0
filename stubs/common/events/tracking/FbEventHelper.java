// Stand-in for the analytics SDK that the app reports to (not served by the registries here): it
// writes each event to the log under the tag "FbEventHelper" and sends nothing.
package common.events.tracking;

import android.util.Log;

public class FbEventHelper {
    public static void sendEvent(String event) {
        Log.i("FbEventHelper", event);
    }
}
