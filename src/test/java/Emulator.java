import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per test run the way MicroEmulator runs it, in-process with no display and
 * with record stores in memory, and waits on its screens with bounded polls.
 */
final class Emulator {

    interface Condition {
        boolean holds() throws Exception;
    }

    private static Landing landing;

    static synchronized Landing landing() {
        if (landing == null) {
            Headless.main(new String[] {"--usesystemclassloader", "Landing"});
            landing = (Landing) MIDletBridge.getCurrentMIDlet();
        }
        return landing;
    }

    static Displayable current() {
        return Display.getDisplay(landing()).getCurrent();
    }

    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(5);
        }
    }
}
