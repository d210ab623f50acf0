/*
 * Checks that PurchaseActivity connects its billing client while started and disconnects it on
 * stop. A Logger tree collects each message and throwable, and LaunchTest.logged counts the stub
 * client's "Billing" log lines.
 */
package logging;

import interesting.game.slidecorrect.billing.PurchaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static interesting.game.slidecorrect.activities.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillingConnectionTest {

    private final List<String> messages = new ArrayList<>();

    @After
    public void uproot() {
        // Removes the collecting tree after each test, so later logging does not write into this
        // test's list.
        Logger.trees = new Logger.Tree[0];
    }

    @Test
    public void theBillingClientIsConnectedWhileTheScreenIsStarted() {
        Logger.trees = new Logger.Tree[]{new Logger.Tree() {
            @Override
            public void logMessage(String message, Object... args) {
                messages.add(message);
            }

            @Override
            public void logThrowable(Throwable throwable) {
                messages.add(throwable.toString());
            }
        }};
        ActivityController<PurchaseActivity> screen = Robolectric.buildActivity(PurchaseActivity.class).setup();
        assertEquals("connect", messages.get(0));
        // The second message is the client object itself, printed by Object's default toString as
        // class name, "@" and hash.
        assertTrue(messages.get(1).startsWith("c.g.a.a.c_2@"));
        assertEquals(1, logged("Billing", "connected for com.correct.spelling.learn.english"));

        screen.pause().stop();
        // Pausing and stopping adds only "disconnect", and disposing the connection logs
        // "disconnected" exactly once.
        assertEquals(List.of("disconnect"), messages.subList(2, messages.size()));
        assertEquals(1, logged("Billing", "disconnected"));
    }
}
