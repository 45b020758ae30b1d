/*
 * Tests touching down on the pad. Games start just above it, a key lets the loop tick, and the
 * Landed alert together with the state read back show the score, the refuel and the move to the
 * next level.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LandingTest {

    /**
     * Any Alert ends the wait, so a crash's alert would fail on the title check instead of timing
     * out.
     */
    private static Alert land(LevelScreen game) throws Exception {
        game.keyPressed(Canvas.KEY_NUM5);
        Emulator.waitFor("the landed alert", () -> Emulator.current() instanceof Alert);
        Alert alert = (Alert) Emulator.current();
        assertEquals("Landed", alert.getTitle());
        return alert;
    }

    @Test
    public void softLandingScoresRefuelsAndWaitsForAKeyOnTheNextLevel() throws Exception {
        // Two ticks above the pad: touches down at 0.1 pixels a tick with 100 fuel.
        LevelScreen game = Emulator.play(59000, 91900, 100, 0, 0, 7, 0);
        Alert alert = land(game);
        assertTrue(alert.getString(), alert.getString().contains("Level score is: 29"));
        // The ship restarts level 1 at rest at the top, and the score becomes 7 plus the level's
        // 29.
        int[] reset = {59000, 10000, 156, 0, 0, 36, 1};
        assertArrayEquals(reset, Emulator.state(game));
        assertSame(LevelScreen.terrainLevel3, game.levelTerrains.elementAt(game.getCurrentLevel()));

        Emulator.command("OK");
        Emulator.waitFor("the game", () -> game.isShown());
        Thread.sleep(5 * game.getFrameDelay()); // no condition to poll: the loop must stay still
        assertArrayEquals(reset, Emulator.state(game));
        game.keyPressed(Canvas.KEY_NUM5);
        Emulator.waitFor("the ship to move", () -> Emulator.state(game)[1] > 10000);
    }

    @Test
    public void landingAtTheSpeedLimitIsSafeAndRefuelStopsAtAFullTank() throws Exception {
        // One tick above the pad, touching down at exactly 1.5 pixels a tick.
        LevelScreen game = Emulator.play(59000, 91000, 150, 0, 1450, 0, 0);
        land(game);
        int[] state = Emulator.state(game);
        assertEquals(170, state[2]);
        // Integer division makes this 10 + 1500 / 170 = 10 + 8 = 18, while refuelling stops at 170
        // rather than adding more.
        assertEquals(10 + 10 * 150 / 170, state[5]);
        Emulator.command("OK");
    }
}
