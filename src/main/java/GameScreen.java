/*
 * Implements a lander game on a full-screen canvas, with position and velocity kept in fixed-point
 * thousandths of a pixel. GameLoop calls tick each frame. tick marks the old ship and flame area
 * for repaint, runs updatePhysics, then marks the new area and the overlay. updatePhysics applies
 * thrust and gravity and calls checkLanding, which compares the ship's columns with the level's
 * terrain. That check either advances the level or starts the crash animation, which ends by
 * calling back into Landing. The key handlers and the physics share the pressed flags under the
 * object's lock. Subclasses supply the screen size, gravity, thrust, frame delay, levels and
 * overlay. The flight can be saved to a record store as seven big-endian ints, and the high score
 * as one.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

abstract public class GameScreen extends FullCanvas implements CommandListener,
        Runnable {
    
    /**
     * Positions and velocities are stored multiplied by this, so 1000 units equal one pixel; a
     * posY of 10000 draws at y = 10.
     */
    protected static int fixedScale = 1000;
    /**
     * One unit is spent per tick while any direction key is held, so a full tank lasts 170 ticks
     * of thrust.
     */
    protected static int maxFuel = 170;
    
    private GameLoop loop = new GameLoop();
    
    /**
     * 0 while flying. startCrash sets it to 1 and doCrashTick raises it each tick; values 2 to 6
     * pick explosion frames, and 7 ends the game.
     */
    int crashState = 0;
    protected Image explosionImage;
    protected Image backgroundImage;
    protected Image shipImage;
    protected Image fireImage;
    
    
    protected Font font;//used to draw counters
    
    // on destroy the landing will be notified so that it will return to menu
    protected Landing landing;
    
    // is right/left/up keys pressed  
    private boolean upPressed;
    private boolean leftPressed;
    private boolean rightPressed;
    
    // x & y components of velocity vector
    private int velocityX;
    private int velocityY;
    
    // x,y position of the ship, top left corner of the viewable area is 0,0
    private int posX;
    private int posY;
    
    // level specification
    int fuel;
    private int levelIndex;
    
    // current player's score
    private int score;
    
        
    // whether the game has ended
    private boolean gameEnded;
    
    /**
     * Parallel vectors filled by loadLevels: element i holds an int array of surface heights, one
     * per pixel column, and the matching background image path.
     */
    Vector levelTerrains = new Vector();
    Vector levelImagePaths = new Vector();

    
    {
        levelIndex = 0;
    }
    
    /**
     * Floored modulus: for a positive op2 the result is always in 0..op2-1, even for a negative
     * op1. For mod(-3, 10), remainder = 3 - 10*0 = 3, so it returns 7. For mod(-20, 10), remainder
     * is 0 and it returns 0.
     */
    final int mod(int op1, int op2) {
        if (op1 >= 0)
            return op1 % op2;
        int remainder = (-op1) - op2 * ((-op1) / op2);
        if (remainder == 0)
            return 0;
        else
            return op2 - remainder;
    }
    
    protected abstract void loadLevels();
    
    final void startNewGame() {
        this.gameEnded = false;
        this.score = 0;
        // levelIndex must be reset before loadBackground, because the image path is looked up from
        // the current level.
        this.levelIndex = 0;
        this.fuel = maxFuel;
        resetShip();
        loadBackground();
    }
    
    final int getFireWidth() {
        return fireImage.getWidth();
    }
    
    final int getFireHeight() {
        return fireImage.getHeight();
    }
    
    final int getLevelCount() {
        return this.levelTerrains.size();
    }
    
    final int getCurrentLevel() {
        // Wraps so landings cycle through the levels: with three levels, levelIndex 4 plays level
        // 1. With no levels loaded, the % throws ArithmeticException.
        return levelIndex % getLevelCount();   
    }
    
    // x in pixels
    final int getSurfaceHeight(int x) {
        // Terrain entries are the surface y in pixels; pad columns are stored negated, so the
        // absolute value is taken. An entry of -102 gives 102000. x must be inside the array, so
        // callers skip off-screen columns.
        int[] terrain = (int[])levelTerrains.elementAt(getCurrentLevel());
        return fixedScale * Math.abs(terrain[x]);
    };
    
    private final String getLevelImagePath() {
        return (String)levelImagePaths.elementAt(getCurrentLevel());
    };
    
    final boolean isPad(int x) {
        int[] terrain = (int[]) levelTerrains.elementAt(getCurrentLevel());
        // A negative height marks a landing-pad column.
        return terrain[x] < 0;
    }
    
    final int getMaxSafeSpeed() {
        return fixedScale * 3 / 2;// 1.5 in fixed-point units
    }

    /**
     * The order matters. loadLevels runs first because loadImages loads the background for the
     * current level. Images come before resetShip because the ship width is read from shipImage.
     * The loop is started last, once everything it touches exists.
     */
    protected GameScreen() {
        System.err.println("GameScreen start");
        loadLevels();
        loadImages();
        resetShip();
        this.fuel = maxFuel;
        // initialize font
        // set font for score
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        
        
        // The loop needs its game set before start, or run would call tick on null.
        loop.game = this;
        loop.frameDelay = getFrameDelay();
        loop.start();
        System.err.println("GameScreen end");
    }
    
    final void resetShip() {
        // Centres the ship horizontally in fixed point: a 16-pixel ship on a 128-pixel screen
        // gives (128-16)*1000/2 = 56000, i.e. x = 56.
        posX = (getScreenWidth() - getShipWidth()) * fixedScale / 2;        
        posY = 10 * fixedScale;
        velocityY = 0;
        velocityX = 0; 
        // Clears the key flags so a key held when the ship is reset does not keep thrusting.
        rightPressed = false;
        leftPressed = false;
        upPressed = false;       
    }


    private final void loadImages() {
        // On IOException the trace is printed and any image after the failing one in this block is
        // not loaded.
        try {
            loadBackground();
            shipImage = Image.createImage("/ship.png");
            fireImage = Image.createImage("/fire1.png");
            explosionImage = Image.createImage("/explosion.png");
            
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Must be called after every change of levelIndex so the background matches the terrain.
     */
    final void loadBackground() {
        try {
            backgroundImage = Image.createImage(getLevelImagePath());
            
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    final void setLanding(Landing landing) {
        this.landing = landing;
    }

    protected abstract int getScreenWidth();
    
    protected abstract int getScreenHeight();
    
    protected abstract int getGravity();
    
    protected abstract int getThrust();
    
    abstract int getFrameDelay();
    
    protected int getShipWidth() {
        return shipImage.getWidth();
    }
    
    protected int getShipHeight() {
        return shipImage.getHeight();
    }

    /**
     * Called when the GUI is taking control. Must return immediately.
     */
    protected void showNotify() {
        System.err.println("showNotify");
        // Starts with no thrust, so a press made before the screen was shown is not carried into
        // flight.
        rightPressed = false;
        leftPressed = false;
        upPressed = false;
    }

    /**
     * Called when the GUI is stop control. Must return immediately.
     */
    protected void hideNotify() {
        System.err.println("hideNotify");
        // Only a live flight is saved; after the game ends or during a crash the saved game has
        // already been deleted and must stay so.
        if (!gameEnded && crashState == 0) { 
            saveGameState();
          }
        // The loop stays paused until keyPressed clears the flag.
        loop.paused = true;
    }

    public void paint(Graphics g) {
        // Redraw only modified parts of screen
        int clipX = g.getClipX(), clipY = g.getClipY();
        int clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
        // Exceptions are printed and swallowed so a drawing failure does not escape paint.
        try {
            // draw background
            drawBackground(g, clipX, clipY, clipWidth, clipHeight);
            // While crashing, the explosion replaces both ship and flame.
            if (crashState == 0) {
                // draw ship & operational fire
                drawShip(g, clipX, clipY, clipWidth, clipHeight);
                drawFire(g, clipX, clipY, clipWidth, clipHeight);
            } else
                // draw explosion
                drawExplosion(g, clipX, clipY, clipWidth, clipHeight);
            
                // draw overlay
            paintOverlay(g, clipX, clipY, clipWidth, clipHeight);
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private final void drawExplosion(Graphics g, int clipX, int clipY,
            int clipWidth, int clipHeight) {
        
        // The anchor is the ship's bottom-right corner in pixels; the explosion frame is centred
        // horizontally on it and sits just above it.
        int shipX = posX/fixedScale + getShipWidth(), shipY = 
            posY/fixedScale + getShipHeight(); 
        int x = shipX  - getExplosionWidth()/2,
                y = shipY - getExplosionHeight();
        if (rectsOverlap(clipX, clipY, clipWidth, clipHeight, x, y, 
                getExplosionWidth(), getExplosionHeight())) {
            // The explosion image is a strip of five frames side by side. The clip shows one
            // frame, and the image is shifted left by (crashState - 2) frame widths. With
            // crashState 4 and 20-pixel frames, the strip is drawn at x - 40, showing the third
            // frame.
            g.setClip(x, y, getExplosionWidth(), getExplosionHeight());
            g.drawImage(explosionImage, x - getExplosionWidth() * 
                    (crashState - 2), y, Graphics.TOP | Graphics.LEFT);
            // Restores the caller's clip so the overlay draws over the full repaint region.
            g.setClip(clipX, clipY, clipWidth, clipHeight);

        }

        
    }

    protected abstract void paintOverlay(Graphics g, int clipX, int clipY,
            int clipWidth, int clipHeight);
    
    protected String getSpeedText() {
        StringBuffer sb = new StringBuffer();
        sb.append("speed: ");
        // Shows vertical velocity divided by 100, so 1500 units (1.5 px per tick, falling) reads
        // "speed: 15"; negative values mean rising.
        sb.append(Integer.toString(velocityY/100));
        return sb.toString();
    }
    
    /**
     * Clamps the origin to the screen and trims the size at the right and bottom edges. For
     * example, x = 125 with width 10 repaints only 3 columns.
     */
    public void repaintRegion(int x, int y, int width, int height) {
        x = x < 0 ? 0 : x;
        y = y < 0 ? 0 : y;
        super.repaint(x, y, 
                x + width > getScreenWidth() ? getScreenWidth() - x : width,
                y + height > getScreenHeight() ? getScreenHeight() - y : height);
    }

    final int getExplosionWidth() {
        // The strip holds five frames.
        return explosionImage.getWidth()/5;
    }
    
    final int getExplosionHeight() {
        return explosionImage.getHeight();
    }
    
    private void drawBackground(Graphics g, int clipX, int clipY, int clipWidth,
            int clipHeight) {
        // The whole background is drawn each time; the Graphics clip limits which pixels actually
        // change.
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    private void drawShip(Graphics g, int clipX, int clipY, int clipWidth,
            int clipHeight) {
        int drawX = posX/fixedScale, drawY = posY/fixedScale;
        if (rectsOverlap(clipX, clipY, clipWidth, clipHeight, drawX, drawY,
                getShipWidth(), getShipHeight())) {
            // Draw the ship image

            g.drawImage(shipImage, drawX, drawY, Graphics.TOP | Graphics.LEFT);
                        
        }
    }

    private void drawFire(Graphics g, int clipX, int clipY, int clipWidth,
            int clipHeight) {
        // The flame shows only while fuel remains and a direction key is held, roughly matching
        // when updatePhysics applies thrust.
        if (fuel > 0 && (rightPressed || leftPressed || upPressed)) {

            int fireX = getFireX(), fireY = getFireY();
            if (rectsOverlap(clipX, clipY, clipWidth, clipHeight, fireX, fireY,
                    getFireWidth(), getFireHeight()))
                g.drawImage(fireImage, fireX, fireY, 
                        Graphics.TOP | Graphics.LEFT);
        }
    }
       
    public void commandAction(Command c, Displayable d) {

    }
    
    protected void keyRepeated(int keyCode) {
        // Repeats are treated as presses, so the flag stays set and the loop stays unpaused.
        keyPressed(keyCode);
    }

    /**
     * synchronized with updatePhysics so flag changes don't interleave with a physics step. The
     * numeric keypad digits and the negative key codes map to the same directions.
     */
    protected synchronized void keyReleased(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM6: // right
            case -4:
                rightPressed = false;
                break;
            case Canvas.KEY_NUM4: // left
            case -3:
                leftPressed = false;
                break;
            case Canvas.KEY_NUM2: // up
            case -1:
                upPressed = false;
                break;
            case -7: // right softkey
                loop.paused = true;
                landing.showMenu();
                break;
        }

    }

    protected synchronized void keyPressed(int keyCode) {

        // Any key resumes the loop, including the press that continues after a landing alert; the
        // soft key pauses it again below.
        loop.paused = false;
        switch (keyCode) {
            case Canvas.KEY_NUM6: // right
            case -4:
                rightPressed = true;
                break;
            case Canvas.KEY_NUM4: // left
            case -3:
                leftPressed = true;
                break;
            case Canvas.KEY_NUM2: // up
            case -1:
                upPressed = true;
                break;
            case -7: // right softkey
                landing.showMenu();
                loop.paused = true;
                break;
        }
    }
    
    /**
     * Each tick with any key held costs one fuel unit, and thrust applies only if fuel is still
     * positive after that. Gravity is always added, then velocity is added to position. With
     * LevelScreen's thrust 250 and gravity 50, holding up changes velocityY by -200 per tick.
     */
    private final synchronized void updatePhysics() {
        if (rightPressed || leftPressed || upPressed) {
            --fuel;
        }
        if (fuel > 0) {
            if (leftPressed)
                velocityX -= getThrust();
            if (rightPressed)
                velocityX += getThrust();      
            if (upPressed)
                velocityY -= getThrust();
        }
        velocityY += getGravity();
        posX += velocityX;
        posY += velocityY;
        if (posX > getScreenWidth()/fixedScale || posX < 0)
            posX = mod(posX, getScreenWidth() * fixedScale);
        // Landing is checked after the move, so the collision test uses the new position.
        checkLanding();

    }

    final void repaintShip() {
        // Adds a one-pixel margin on every side. tick calls this before and after the physics step
        // to erase the old image and draw the new one.
        int x = posX/fixedScale, y = posY/fixedScale;
        repaintRegion(x - 1, y - 1, getShipWidth() + 2,
                getShipHeight() + 2);
    }
    
    final void repaintFire() {
        int x = getFireX(), y = getFireY();
        repaintRegion(x - 1, y - 1, getFireWidth() + 2,
                getFireHeight()  + 2);
    }
    
    /**
     * Fire is centered horizontally under the ship and drawn below it; this is the flame's
     * top-left.
     */
    protected final int getFireX() {
        // For example, a 16-pixel ship with an 8-pixel flame puts the flame 4 pixels right of the
        // ship's left edge.
        return posX/fixedScale - (getFireWidth() - getShipWidth()) / 2;
    }
    
    protected final int getFireY() {
        return posY/fixedScale + getShipHeight();
    }

    protected abstract void repaintScreen();
    
    void tick() {
        // During a crash only the explosion advances; physics and input are ignored.
        if (crashState != 0)
            doCrashTick();
        else {
            repaintShip();
            repaintFire();
            updatePhysics();
            
            repaintShip();
            repaintFire();
            // update counters
            serviceRepaints();
            repaintScreen();
            serviceRepaints();
        }
    }
    
    void startCrash() {
        // The next doCrashTick raises this to 2, which draws the first explosion frame.
        crashState = 1;
    }
    
    final void doCrashTick() {
        System.err.println("doCrashTick()");
        ++crashState;
        // Frames 2 to 6 each last one tick; the repaint region matches the one drawExplosion uses,
        // with a one-pixel margin.
        if (crashState < 7) {
            int x = posX / fixedScale + getShipWidth(), y = posY / fixedScale
                    + getShipHeight();
            repaintRegion(x - getExplosionWidth() / 2 - 1, y
                    - getExplosionHeight() - 1, getExplosionWidth() + 2,
                    getExplosionHeight() + 2);
        } else {
            // Ends the game: the save is removed, the level is reset, and the loop is paused.
            // crashState goes back to 0 so the next game draws the ship. Landing is then told so
            // it can record a high score.
            gameEnded = true;
            deleteSavedGame();
            levelIndex = 0;
            loop.paused = true;
            crashState = 0;
            landing.onGameEnded();
        }
    }
    
    private final void checkLanding() {
        // h is the ship's bottom edge in pixels. The first of its columns that touches or sinks
        // below the surface decides the outcome, and the break makes it one outcome per tick.
        int h = getShipHeight() + posY/fixedScale;
        for (int i = 0; i < getShipWidth(); i++) {
            int x = posX/fixedScale + i;

            if (x >= getScreenWidth() || x < 0)
                continue;
            if (h >= getSurfaceHeight(x) / fixedScale) {
                if (isLandingSafe()) {
                    // Integer score: 10 base, up to 10 for remaining fuel, and up to 15 for a slow
                    // touchdown. With fuel 85 and velocityY 750: 10 + 850/170 = 5, plus
                    // 15*750/1500 = 7, giving 22. A rising ship (negative velocityY) earns more
                    // than 15 for speed.
                    int levelScore = 10 + 10 * this.fuel / maxFuel  + 15
                            * (getMaxSafeSpeed() - velocityY)
                            / getMaxSafeSpeed();
                    Alert alert = new Alert("Landed", "You have landed.\n"
                            + " Level score is: " + levelScore + "\n", null,
                            AlertType.INFO);
                    // The alert is shown, then the display returns to this screen.
                    Display.getDisplay(landing).setCurrent(alert, this);
                    // levelIndex must advance before loadBackground. The loop is paused until the
                    // player presses a key.
                    levelIndex ++;
                    loop.paused = true;
                    resetShip();
                    score += levelScore;
                    // A landing refills a third of a tank (56 units), capped at maxFuel.
                    fuel += maxFuel / 3;
                    if (fuel > maxFuel) {
                        fuel = maxFuel;
                    }
                    loadBackground();
                } else {
                    startCrash();
                    // The save is removed at once so a crashed flight cannot be continued.
                    deleteSavedGame();
                }
                break;                
            }
        }           

    }    
    
    protected final boolean isOverSpeed() {
        // True when descending faster than 1.5 pixels per tick.
        return velocityY > getMaxSafeSpeed();
    }

    /**
     * Safe only at or below the speed limit and with every ship column over a pad; any off-screen
     * column makes the landing unsafe.
     */
    final boolean isLandingSafe() {
        if (isOverSpeed())
            return false;

        for (int i = 0; i < getShipWidth(); i++) {
            int x = posX/fixedScale + i;
            // columns beyond the screen edge have no terrain and are never a pad
            if (x >= getScreenWidth() || x < 0 || !isPad(x))
                return false;
        }
        return true;
    }
    
    public void run() {
        // unused; required by Runnable
    }

    final static boolean rectsOverlap(int x1, int y1, int width1, int height1,
            int x2, int y2, int width2, int height2) {

        // Touching edges count as overlap: x2 == x1 + width1 still returns true.
        if (x2 > x1 + width1 || y2 > y1 + height1 || x1 > x2 + width2
                || y1 > y2 + height2)
            return false;
        return true;
    }

    /**
     * Returns the first record the enumeration yields, or null if the store does not exist, is
     * empty or fails; the store is closed in finally.
     */
    static final byte[] readRecord(String recordsetname) {
        RecordStore rs = null;
        byte[] res = null;
       try {
            rs = RecordStore.openRecordStore(recordsetname, false);
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            if (re.hasNextElement())
                res = rs.getRecord( re.nextRecordId());

        } catch (RecordStoreException ex) {
        } finally {
            if (rs != null)
                try {
                    rs.closeRecordStore();
                } catch (RecordStoreException ex) {
                }
        }
         return res;
    }

    // returns true on success
    static final boolean saveHighScore(int highScore) {
        byte[] highScoreBytes = new byte[4];
        // The score is stored as four big-endian bytes.
        writeInt(highScoreBytes, 0, highScore);
        return writeRecord("LandingHighScore", highScoreBytes);
    }

    final boolean loadGameState() {
        byte[] state = readRecord("GameStateRecordStore");
        // Only a 28-byte record (seven ints from packState) is accepted; otherwise the in-memory
        // state is left unchanged.
        if (state != null && state.length == 28) {
            restoreState(state);
            System.err.println("loadBoardFromRecordStore=true");
            return true;
        }
        System.err.println("loadBoardFromRecordStore=false");
        return false;
    }

    private final void restoreState(byte[] state) {
        // These offsets must match packState.
        posX = readInt(state, 0);
        
        posY = readInt(state, 4);
        fuel = readInt(state, 8);
        velocityX = readInt(state, 12);
        velocityY = readInt(state, 16);
        score = readInt(state, 20);
        levelIndex = readInt(state, 24);
        
    }

    /**
     * Creates the store if missing, then overwrites its first record or adds one. This keeps the
     * single-record layout that readRecord reads back.
     */
    static final boolean writeRecord(String recordsetname, byte[] data) {
        RecordStore rs = null;
        boolean res = false;

        try {
            rs = RecordStore.openRecordStore(recordsetname, true);
            if (rs != null) {
                RecordEnumeration re = rs.enumerateRecords(null, null, false);
                if (re.hasNextElement()) {
                    rs.setRecord(re.nextRecordId(), data, 0, data.length);
                } else {
                    rs.addRecord(data, 0, data.length);
                }
                res = true;
            }
        } catch (RecordStoreException ex) {
            res = false;
        } finally {
            if (rs != null)
                try {
                    rs.closeRecordStore();
                } catch (RecordStoreException ex) {
                }
        }
        return res;
    }

    private final static void writeInt(byte[] buffer, int index, int val) {
        // Big-endian: 300 is written as 0, 0, 1, 44.
        buffer[index + 0] = (byte) (((val >> 24) & 0xFF));
        buffer[index + 1] = (byte) (((val >> 16) & 0xFF));
        buffer[index + 2] = (byte) (((val >> 8) & 0xFF));
        buffer[index + 3] = (byte) (((val >> 0) & 0xFF));
    }

    private final static int readInt(byte[] buffer, int index) {
        // The masks undo the sign extension of bytes, so a byte 0xFF contributes 255 rather than
        // -1.
        return ((buffer[index + 0] & 0xFF) << 24)
                | ((buffer[index + 1] & 0xFF) << 16)
                | ((buffer[index + 2] & 0xFF) << 8)
                | ((buffer[index + 3] & 0xFF) << 0);
    }

    static final int getHighScore() {
        byte[] highScoreBytes = readRecord("LandingHighScore");
        // Returns 0 when nothing is stored or the record is not exactly four bytes.
        int highScore = 0;
        if (highScoreBytes != null && highScoreBytes.length == 4)
            highScore = readInt(highScoreBytes, 0);
        return highScore;
    }

    final int getScore() {
        return score;
    }

    final boolean isGameEnded() {
        return gameEnded;
    }
    
    private final byte[] packState() {
        // Layout: posX, posY, fuel, velocityX, velocityY, score, levelIndex, four bytes each.
        byte[] res = new byte[28];
        writeInt(res, 0, posX);
        writeInt(res, 4, posY);
        writeInt(res, 8, fuel);
        writeInt(res, 12, velocityX);
        writeInt(res, 16, velocityY);      
        writeInt(res, 20, score);
        writeInt(res, 24, levelIndex);
        return res;
    }

    private final static void deleteSavedGame() {
        try {
            // Removes the whole store; the exception thrown when none exists is ignored.
            RecordStore.deleteRecordStore("GameStateRecordStore");
        } catch (RecordStoreException ex) {
        }
        System.err.println("deleteBoardRecordStore");
    }

    final boolean saveGameState() {
        boolean res = writeRecord("GameStateRecordStore", packState());
        System.err.println("writeGameStateToRecordStore=" + res);
        return res;
    }

    static final boolean hasSavedGame() {

        RecordStore rs = null;

        try {
            // A missing store throws from openRecordStore, which is printed and ends in false; an
            // existing but empty store also gives false.
            rs = RecordStore.openRecordStore("GameStateRecordStore", false);
            if (rs != null) {
                RecordEnumeration re = rs.enumerateRecords(null, null, false);
                if (re.hasNextElement()) {
                    rs.closeRecordStore();
                    System.err.println("isSavedGameExist=true");
                    return true;
                }
                rs.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        System.err.println("isSavedGameExist=false");
        return false;
    }

}
