/*
 * Checks the menu's entries and where each choice leads: Exit ends the MIDlet, High Scores shows
 * the stored score in an Alert, Instructions opens a Form whose Back returns to the menu, and a
 * game that ends with a new high score leaves no Continue. Emulator.landing starts the program
 * again whenever an earlier test has ended it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Landing landing = Emulator.landing();
        Emulator.showMenu();
        Emulator.command("Exit");
        // Emulator.command also stops waiting once the menu is hidden, so this wait is what proves
        // the MIDlet itself was replaced.
        Emulator.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != landing);
        assertNotSame(landing, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void menuAfterHighScoreGameOverHasNoContinue() throws Exception {
        // A stored high score of 0 lets the crash's score of 27 beat it, so the Game over alert
        // appears before the menu.
        GameScreen.saveHighScore(0);
        // Falling at 3 pixels a tick, a pixel above the pad: the next tick crashes with score 27.
        Emulator.crash(59000, 91000, 170, 0, 3000, 27, 0);
        // Lets queued display changes run, so the alert is current before its title is read.
        Emulator.settle();
        assertEquals("Game over!", ((Alert) Emulator.current()).getTitle());
        Emulator.command("OK");
        Emulator.waitFor("the menu", () -> Emulator.current() == Emulator.landing().menu);
        // CrashTest shows a crash deletes the saved game, which is what Continue depends on.
        assertFalse(Emulator.menuItems().contains("Continue"));
    }

    @Test
    public void highScoresShowTheStoredScoreOrZero() throws Exception {
        Emulator.deleteStore("LandingHighScore");
        assertEquals("High Score: 0\n", chooseHighScores());
        GameScreen.saveHighScore(42);
        assertEquals("High Score: 42\n", chooseHighScores());
    }

    /**
     * Dismisses the alert with OK before returning, so each call starts again from the menu.
     */
    private static String chooseHighScores() throws Exception {
        Emulator.showMenu();
        Emulator.choose("High Scores");
        Emulator.waitFor("the high score", () -> Emulator.current() instanceof Alert);
        String text = ((Alert) Emulator.current()).getString();
        Emulator.command("OK");
        return text;
    }

    @Test
    public void instructionsGoBackToTheMenu() throws Exception {
        Emulator.showMenu();
        Emulator.choose("Instructions");
        Emulator.waitFor("the instructions", () -> Emulator.current() instanceof Form);
        Emulator.command("Back");
        Emulator.waitFor("the menu", () -> Emulator.landing().menu.isShown());
    }
}
