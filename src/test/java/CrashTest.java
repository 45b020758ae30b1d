import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class CrashTest {

    @Test
    public void tooFastExplodesEndsTheGameAndDeletesItsSave() throws Exception {
        // Deleting the high-score store first means score 0 cannot tie a stored score, so no
        // high-score alert comes between the crash and the menu.
        Emulator.deleteStore("LandingHighScore");
        // One tick above the pad, touching down at 1.55 pixels a tick; score 0 is no high score.
        Emulator.crash(59000, 91000, 170, 0, 1500, 0, 0);
        Emulator.waitFor("the menu", () -> Emulator.landing().menu.isShown());
        // A crash removes the saved game, so the menu has nothing to continue.
        assertFalse(GameScreen.hasSavedGame());
        assertEquals(0, GameScreen.getHighScore());
    }

    @Test
    public void oneShipColumnOffThePadCrashes() throws Exception {
        // Columns 60 to 69 at 0.1 pixels a tick; the pad ends at column 68.
        Emulator.crash(60000, 91900, 170, 0, 0, 0, 0);
    }

    @Test
    public void aScoreOfAtLeastTheHighScoreIsStored() throws Exception {
        // stored high score, game score, whether it is a new high score
        int[][] cases = {{5, 4, 0}, {5, 5, 1}};
        for (int[] c : cases) {
            GameScreen.saveHighScore(c[0]);
            Emulator.crash(59000, 91000, 170, 0, 3000, c[1], 0);
            // Lets any alert queued by the game's end reach the display before the check.
            Emulator.settle();
            assertEquals("score " + c[1], c[2] == 1, Emulator.current() instanceof Alert);
            assertEquals(c[2] == 1 ? c[1] : c[0], GameScreen.getHighScore());
            // Only the alert needs dismissing; without it the next case would start over the
            // alert.
            if (c[2] == 1)
                Emulator.command("OK");
        }
    }
}
