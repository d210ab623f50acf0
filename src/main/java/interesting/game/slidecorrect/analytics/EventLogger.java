/*
 * Forwards each event name unchanged to FbEventHelper.sendEvent, with no state, filtering or
 * batching.
 */
package interesting.game.slidecorrect.analytics;

import common.events.tracking.FbEventHelper;

public class EventLogger {

    public static void logEvent(String event) {
        FbEventHelper.sendEvent(event);
    }

}
