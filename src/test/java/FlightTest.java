/*
 * Tests the ship's motion in a running game. Each test starts a game from a chosen state through
 * Emulator.play, lets the loop tick after a key, and reads position, fuel and velocity back
 * through the game's own save. Per-tick effects are checked by comparing two such states and
 * scaling the expected change by the number of ticks, counted from fuel burnt or from gravity's
 * steps.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class FlightTest {

    /**
     * Indexes into the seven ints Emulator.state returns, in the record's order; score and level
     * index are not needed here.
     */
    private static final int POS_X = 0, POS_Y = 1, FUEL = 2, SPEED_X = 3, SPEED_Y = 4;

    /** Holds a key from one tick to a later one; returns {before, after}. */
    private static int[][] hold(LevelScreen game, int key) throws Exception {
        final int[] before;
        int[] after;
        // Emulator.state locks the same game, so taking a snapshot and pressing or releasing the
        // key happen together between two ticks.
        synchronized (game) {
            before = Emulator.state(game);
            game.keyPressed(key);
        }
        // Waiting for at least two units of fuel gives a span of ticks; the exact count is
        // measured from the two snapshots, not assumed.
        Emulator.waitFor("fuel to burn", () -> game.fuel <= before[FUEL] - 2);
        synchronized (game) {
            after = Emulator.state(game);
            game.keyReleased(key);
        }
        return new int[][] {before, after};
    }

    @Test
    public void keysThrustAndBurnAUnitOfFuelATick() throws Exception {
        LevelScreen game = Emulator.play(59000, 20000, 170, 0, 1234, 0, 0);
        assertEquals("speed: 12", game.getSpeedText());
        // key, then the change of velocityX and velocityY per tick: thrust 250, gravity 50
        int[][] keys = {{Canvas.KEY_NUM2, 0, -200}, {-1, 0, -200}, {Canvas.KEY_NUM4, -250, 50},
                {-3, -250, 50}, {Canvas.KEY_NUM6, 250, 50}, {-4, 250, 50}};
        // Upward thrust nets -200 because gravity's 50 is added to the -250. For example, if 3
        // units burn while NUM4 is held, velocityX must change by -750 and velocityY by 150. Each
        // negative code is expected to act like the digit listed before it.
        for (int[] key : keys) {
            int[][] states = hold(game, key[0]);
            int ticks = states[0][FUEL] - states[1][FUEL];
            assertEquals("key " + key[0], key[1] * ticks, states[1][SPEED_X] - states[0][SPEED_X]);
            assertEquals("key " + key[0], key[2] * ticks, states[1][SPEED_Y] - states[0][SPEED_Y]);
        }
    }

    @Test
    public void withNoKeyGravityAddsSpeedEachTick() throws Exception {
        LevelScreen game = Emulator.play(59000, 20000, 170, 0, 0, 0, 0);
        // The loop waits for a key after Continue; fuel staying at 170 shows NUM5 gives no thrust.
        game.keyPressed(Canvas.KEY_NUM5);
        Emulator.waitFor("the ship to fall", () -> Emulator.state(game)[SPEED_Y] >= 150);
        int[] state = Emulator.state(game);
        int ticks = state[SPEED_Y] / 50;
        assertEquals(0, state[SPEED_Y] % 50);
        // Velocity is raised before position moves, so after 3 ticks posY is 20000 + 50 + 100 +
        // 150 = 20300, the same as 50 * 3 * 4 / 2.
        assertEquals(20000 + 50 * ticks * (ticks + 1) / 2, state[POS_Y]);
        assertEquals(170, state[FUEL]);
    }

    @Test
    public void withNoFuelLeftAKeyGivesNoThrust() throws Exception {
        LevelScreen game = Emulator.play(59000, 20000, 0, 0, 0, 0, 0);
        int[][] states = hold(game, Canvas.KEY_NUM2);
        int ticks = states[0][FUEL] - states[1][FUEL];
        // The whole change in velocityY must be gravity's 50 a tick, so an empty tank adds no
        // thrust.
        assertEquals(50 * ticks, states[1][SPEED_Y] - states[0][SPEED_Y]);
    }

    @Test
    public void shipLeavingTheLeftEdgeComesBackOnTheRight() throws Exception {
        LevelScreen game = Emulator.play(500, 20000, 170, -2000, 0, 0, 0);
        // Java's % would give -3 here; the game's mod keeps the result in 0 to 127, and an exact
        // multiple gives 0.
        assertEquals(125, game.mod(-3, 128));
        assertEquals(0, game.mod(-256, 128));
        game.keyPressed(Canvas.KEY_NUM5);
        Emulator.waitFor("a tick", () -> Emulator.state(game)[POS_X] != 500);
        int posX = Emulator.state(game)[POS_X];
        // From 500 at -2000 a tick the ship passes the left edge on its first tick; it only has to
        // reappear in the right half.
        assertTrue("posX " + posX, posX > 64000 && posX < 128000);
    }
}
