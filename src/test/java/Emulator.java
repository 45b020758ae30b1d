import java.nio.ByteBuffer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet the way MicroEmulator runs it, in-process with no display and with record
 * stores in memory, once per test run (again after a test ends it), and drives it as a player
 * would: menu choices, soft-key commands and a saved game restored through Continue.
 */
final class Emulator {

    interface Condition {
        boolean holds() throws Exception;
    }

    private static Landing landing;

    /** Starts the program anew, with empty record stores; its splash is up or about to be. */
    static synchronized Landing start() {
        // Using the system class loader keeps the MIDlet's classes the same ones the tests cast to
        // and read fields of.
        Headless.main(new String[] {"--usesystemclassloader", "Landing"});
        landing = (Landing) MIDletBridge.getCurrentMIDlet();
        return landing;
    }

    /** The running program, once its splash has given way to the menu. */
    static synchronized Landing landing() throws Exception {
        // A test that ends the MIDlet, such as Exit, leaves a stale reference, so the next caller
        // gets a fresh start.
        if (landing == null || MIDletBridge.getCurrentMIDlet() != landing) {
            start();
            waitFor("the menu", () -> landing.menu.isShown());
        }
        return landing;
    }

    static Displayable current() throws Exception {
        return Display.getDisplay(landing()).getCurrent();
    }

    static void waitFor(String what, Condition condition) throws Exception {
        // Polls every 5 ms for up to 5 seconds; an exception from the condition ends the wait at
        // once.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(5);
        }
    }

    static void showMenu() throws Exception {
        landing().showMenu();
        waitFor("the menu", () -> landing.menu.isShown());
    }

    static java.util.List<String> menuItems() throws Exception {
        java.util.List<String> items = new java.util.ArrayList<>();
        for (int i = 0; i < landing().menu.size(); i++)
            items.add(landing.menu.getString(i));
        return items;
    }

    /** Selects a menu item as the List's own select command does. */
    static void choose(String item) throws Exception {
        // An item not on the menu gives index -1, which setSelectedIndex rejects with
        // IndexOutOfBoundsException.
        landing().menu.setSelectedIndex(menuItems().indexOf(item), true);
        landing.commandAction(List.SELECT_COMMAND, landing.menu);
    }

    /**
     * Fires the current screen's command with this label, as its soft key would, and waits until
     * it has left that screen or ended the MIDlet.
     */
    static void command(String label) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess(landing()).getDisplayAccess();
        // Taken before firing, so the wait below watches the screen the command was on.
        final Displayable screen = display.getCurrent();
        Vector commands = display.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                display.commandAction(command, screen);
                // Ending the MIDlet also counts, since Exit never leaves its screen for another.
                waitFor(label, () -> !screen.isShown() || MIDletBridge.getCurrentMIDlet() != landing);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + display.getCurrent());
    }

    static void deleteStore(String name) throws Exception {
        try {
            // A store that does not exist yet is no error here, so this works on fresh in-memory
            // stores.
            RecordStore.deleteRecordStore(name);
        } catch (RecordStoreNotFoundException ex) {
        }
    }

    /** Lets the display's event queue run up to this point. */
    static void settle() throws Exception {
        final boolean[] ran = {false};
        // The runnable runs only after the events already queued, so its flag marks the queue as
        // drained up to this call.
        Display.getDisplay(landing()).callSerially(() -> ran[0] = true);
        waitFor("the display's events", () -> ran[0]);
    }

    /** Starts a game, pauses it and continues it from the given state. The loop waits for a key. */
    static LevelScreen play(int... state) throws Exception {
        landing().newGame();
        shownGame();
        // Cleared before hiding the game, so the wait below can only be met by the save that
        // hiding makes.
        deleteStore("GameStateRecordStore");
        showMenu();
        waitFor("the state saved on hiding", GameScreen::hasSavedGame);
        return resume(state);
    }

    /**
     * Stores a saved game in the 28-byte record (posX, posY, fuel, velocityX, velocityY, score,
     * levelIndex) and chooses Continue on the menu.
     */
    static LevelScreen resume(int... state) throws Exception {
        // Seven big-endian ints of 4 bytes each; fewer values leave the rest zero, more than seven
        // overflow the buffer.
        ByteBuffer record = ByteBuffer.allocate(28);
        for (int value : state)
            record.putInt(value);
        GameScreen.writeRecord("GameStateRecordStore", record.array());
        showMenu();
        choose("Continue");
        return shownGame();
    }

    static LevelScreen shownGame() throws Exception {
        waitFor("the game", () -> current() instanceof LevelScreen && current().isShown());
        return (LevelScreen) current();
    }

    /** Lets the game tick from this state until it has exploded, ended and left its screen. */
    static LevelScreen crash(int... state) throws Exception {
        final LevelScreen game = play(state);
        // Any key starts the loop, which stays still after Continue until one comes.
        game.keyPressed(Canvas.KEY_NUM5);
        waitFor("the explosion", () -> game.crashState >= 2);
        waitFor("the game to end", () -> game.isGameEnded() && !game.isShown());
        return game;
    }

    /** The game's state in the same order, read back through its own save between two ticks. */
    static int[] state(GameScreen game) {
        synchronized (game) {
            // Overwrites the stored record, so a record a test wants to read must be read before
            // this.
            game.saveGameState();
            return saved();
        }
    }

    static int[] saved() {
        // A record shorter than 28 bytes throws BufferUnderflowException here.
        ByteBuffer record = ByteBuffer.wrap(GameScreen.readRecord("GameStateRecordStore"));
        int[] state = new int[7];
        for (int i = 0; i < 7; i++)
            state[i] = record.getInt();
        return state;
    }
}
