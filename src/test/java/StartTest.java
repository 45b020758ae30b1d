/*
 * Tests the splash screen: a fresh start shows it and then the menu without Continue, and a key
 * ends a splash early without its own thread later taking the player away from the screen they
 * moved on to.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashGivesWayToTheMenuWithoutContinue() throws Exception {
        // start rather than landing, so the splash is seen before it gives way; empty record
        // stores mean no saved game to continue.
        final Landing landing = Emulator.start();
        Emulator.waitFor("the splash", () -> Emulator.current() instanceof SplashScreen);
        Emulator.waitFor("the menu", () -> Emulator.current() == landing.menu);
        assertEquals(Arrays.asList("New Game", "High Scores", "Instructions"), Emulator.menuItems());
    }

    @Test
    public void aKeyEndsTheSplashAndItsTimerDoesNotShowTheMenuAgain() throws Exception {
        Landing landing = Emulator.landing();
        final SplashScreen splash = new SplashScreen(landing);
        Display.getDisplay(landing).setCurrent(splash);
        Emulator.waitFor("the splash", () -> splash.isShown());
        splash.keyPressed(Canvas.KEY_NUM5);
        Emulator.waitFor("the menu", () -> landing.menu.isShown());
        Emulator.choose("Instructions");
        Emulator.waitFor("the instructions", () -> Emulator.current() instanceof Form);
        // Lets the splash thread finish, then settle runs anything it queued, so a late switch to
        // the menu would show here.
        splash.thread.join(5000);
        Emulator.settle();
        assertTrue(Emulator.current() instanceof Form);
    }
}
