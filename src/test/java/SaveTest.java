/*
 * Tests the saved game. Pausing with the right soft key writes the state once the game screen is
 * hidden, and Continue loads it back exactly. A crashed game can still resume from a record
 * written after it, and a record of the wrong size leaves the current state as it was.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SaveTest {

    @Test
    public void rightSoftKeyPausesAndContinueGoesOnFromTheSavedState() throws Exception {
        // Rising at 1 pixel a tick, so the ship stays clear of the ground for seconds.
        final LevelScreen game = Emulator.play(30000, 20000, 120, 300, -1000, 12, 1);
        game.keyPressed(Canvas.KEY_NUM5);
        Emulator.waitFor("a few ticks", () -> game.getFireY() <= 28);
        // With the old record gone, hasSavedGame only turns true once the pause writes a new one.
        Emulator.deleteStore("GameStateRecordStore");
        game.keyPressed(-7);
        Emulator.waitFor("the menu", () -> Emulator.landing().menu.isShown());
        Emulator.waitFor("the state saved on hiding", GameScreen::hasSavedGame);
        int[] saved = Emulator.saved();
        assertEquals(120, saved[2]);
        assertEquals(12, saved[5]);
        assertEquals(1, saved[6]);
        // With velocityY -1000 and gravity 50, posY goes 20000, 19050, 18150, so being below 19000
        // needs at least two ticks of flight.
        assertTrue(saved[1] < 19000);

        Emulator.choose("Continue");
        Emulator.waitFor("the game", () -> game.isShown());
        assertArrayEquals(saved, Emulator.state(game));
    }

    @Test
    public void continueRestoresAGameOnlyTheRecordStoreHolds() throws Exception {
        LevelScreen game = Emulator.crash(59000, 91000, 170, 0, 3000, 0, 0);
        int[] saved = {30000, -2000, 99, -120, -340, 45, 2};
        // Continue reuses the same LevelScreen object that crashed, and stored level index 2
        // selects terrainLevel2.
        assertSame(game, Emulator.resume(saved));
        assertArrayEquals(saved, Emulator.state(game));
        assertSame(LevelScreen.terrainLevel2, game.levelTerrains.elementAt(game.getCurrentLevel()));
    }

    @Test
    public void aRecordOfTheWrongLengthIsNotRestored() throws Exception {
        int[] state = {30000, 20000, 99, 0, 0, 45, 2};
        LevelScreen game = Emulator.play(state);
        // 24 bytes is four short of the seven ints of a 28-byte record, so the load fails and the
        // state read back is unchanged.
        GameScreen.writeRecord("GameStateRecordStore", new byte[24]);
        assertFalse(game.loadGameState());
        assertArrayEquals(state, Emulator.state(game));
    }
}
