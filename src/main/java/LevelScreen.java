/*
 * Gives the game a concrete 128×128 setup: three terrain tables, physics constants, and a bottom
 * status bar with a speed label and a blinking fuel gauge. Terrain arrays hold one surface y per
 * pixel column, with pad columns stored negated. loadLevels fixes the play order. paintOverlay
 * redraws the bar whenever the clip overlaps it, and repaintScreen requests exactly that strip
 * each tick.
 */
import javax.microedition.lcdui.Graphics;

public class LevelScreen extends GameScreen {
    /**
     * Surface heights in pixels from the left edge; the run of -102 is the landing pad at y = 102.
     */
    static int[] terrainLevel1 = new int[] {
        83, 82, 81, 80, 79,
        78, 77, 77, 76,
        75, 75,
        74, 74, 74, 74, 74,
        74, 74, 75, 75, 76, 76,
        77, 78, 78, 79, 80,
        81, 82, 83, 83, 84,
        85, 86, 87, 88, 89,
        90, 91, 92, 93, 94,
        94, 95, 96, 97, 98,
        99, 100, 101, 102, 102,
        102, 103, -102, -102, -102,
        -102, -102, -102, -102, -102,
        -102, -102, -102, -102, -102,
        -102, -102, 103, 102,
        102, 101, 101, 100, 99,
        98, 97, 96, 94, 91,
        87, 82, 80, 78, 76,
        74, 73, 73, 72,
        72, 72, 73, 73, 74,
        75, 76, 77, 78, 79,
        80, 81, 82, 83, 84,
        85, 86, 87, 88, 89,
        90, 91, 92, 93, 94,
        95, 95, 96, 96, 96,
        96, 95, 95, 94, 93,
        92, 91, 89,
     };
    
    static int[] terrainLevel2 = new int[] {
        67, 71, 78, 84,
        90, 94, 99, 102,
        105, 106, 108, 109, 110, 111, 111,
        112, 112, 113, 113, 113, 113, 113,
        113, 113, 113, 112, 112, 112, 112, 112, 112, 112, 112, 112, 112,
        111, 111, 111, 111, 111, 110, 110, 110, 109, 109,
        108, 108, 107, 107, 106, 105, 105, 104, 103, 103, 102,
        101, 98, 94, 90, 88, 87, 87, 86, 86, 85, 85, 84, 84,
        84, 84, 84, 84, 84, 84, 84, 85, 86, 86, 87,
        89, 91, 93, 95, 97, 99, 101, 103, 104, 105,
        105, 105, 103, 101, 99, 97, 94,
        92, 89, 86, 82, 78, 74, 70,
        65, 60, 54, 47, 60, 79,
        -80, -80, -80, -80, -80, -80, -80, -80, -80, -80,
        -80, -80, -80,
        79, 76, 73, 70, 69
    };
    
    static int[] terrainLevel3 = new int[] {
        89, 82,
        75, 69, 62, 55, 51,
        58, 71, 83,
        96, 98,
        96, -75, -75, -75, -75, -75, -75, -75, -75, -75,
        -75, -75, -75, -75, -75, 88, 85, 82, 79, 76, 73,
        70, 67, 64, 62,
        65, 71, 76, 81, 87,
        92, 91, 89, 87,
        85, 83,
        84, 86, 88,
        90, 91, 93, 95, 97, 99, 100, 102, 104,
        106, 104, 102, 101, 99, 98,
        99, 100, 101, 103,
        104, 105,
        106, 106, 106, 106, 106,
        106, 106, 106, 106, 106, 106,
        106, 107, 107, 107, 107,
        107, 107, 107,
        107, 107, 107, 107,
        107, 105,
        100, 95, 90, 85, 80, 76,
        71, 66, 61, 56, 51, 48,
        52, 58,
        64, 70, 76, 82,
        88, 94, 100, 106,
        108, 106,
        105, 103, 102, 100, 99, 97, 96
    };
    
    

    private int frameCounter;
    
    LevelScreen() {
    }
    
    protected final int getScreenWidth() {
        return 128;
    }
    
    protected final int getScreenHeight() {
        return 128;
    }
    
    protected void loadLevels() {
        // Play order follows insertion: the second level played uses terrainLevel3 and
        // /level03.png.
        this.levelTerrains.addElement(terrainLevel1);
        this.levelImagePaths.addElement("/level01.png");
        this.levelTerrains.addElement(terrainLevel3);
        this.levelImagePaths.addElement("/level03.png");
        this.levelTerrains.addElement(terrainLevel2);
        this.levelImagePaths.addElement("/level02.png");
    }
    
    protected int getGravity() {
        // 50 units: a falling ship speeds up by 0.05 px per tick each tick.
        return fixedScale / 20;
    }
    
    int getFrameDelay() {
        // A 50 ms frame gives about 20 ticks per second when tick is fast enough.
        return 50;
    }
    
    protected int getThrust() {
        // 250 units, five times gravity, so full upward thrust gives a net -200 per tick.
        return fixedScale / 4;
    }

    protected void paintOverlay(Graphics g, int clipX, int clipY, int clipWidth, int clipHeight) {
        // The bar is 14 pixels tall, covering y = 114 to 127.
        if (rectsOverlap(clipX, clipY,clipWidth, clipHeight, 0, getScreenHeight() - 14, 
                getScreenWidth(), 14)) {
            
            // draw background for speed label & fuel gauge
            g.setColor(0x5C20DB);
            g.fillRect(0, getScreenHeight() - 14, getScreenWidth(), 14);
            
            // draw speed label
            drawSpeedLabel(g);
            
            // draw fuel gauge
            drawFuelGauge(g);
        }
    }
    
    private final void drawSpeedLabel(Graphics g) {
        // Red warns that touching down now would crash.
        if (isOverSpeed())
            g.setColor(0xff0000);
        else
            g.setColor(0xffffff);
        g.setFont(font);
        // Anchored by its bottom 3 pixels above the screen's bottom edge.
        g.drawString(getSpeedText(), 1, getScreenHeight() - 3, Graphics.LEFT
                | Graphics.BOTTOM);
    }
    private void drawFuelGauge(Graphics g) {
        // Counts gauge paints and drives the blinking below.
        frameCounter += 1;
        // Scales fuel to 0..10 bars: fuel 85 gives 5, and zero or negative fuel gives no bars.
        int fuelCount =  fuel * 10 / maxFuel;
        // chose color depending on fuel reserves
        // red color indicates that fuel are low
        if (fuelCount < 5){
            g.setColor(0xff0000);
        } else {
            g.setColor(0xffffff);
        }
        // blinking gauge if two or fewer fuel units left
        if (fuelCount > 2 || frameCounter/3 % 2 != 0) {
            // display fuel counter
            g.drawRect(83, 115, 42, 11);
            for (int i = 0; i < fuelCount; i++) {
                g.fillRect(85 + i * 4, 117, 3, 8);
            }
        }
    }
    
    protected void repaintScreen() {
        // Repaints only the status bar, then flushes so it is drawn within this tick.
        repaint(0, getScreenHeight() - 14, getScreenWidth(), 14);
        serviceRepaints();
    }
}
