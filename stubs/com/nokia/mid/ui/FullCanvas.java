/*
 * Stand-in for Nokia UI's com.nokia.mid.ui.FullCanvas, which no registry serves: a Canvas that
 * takes the whole screen through MIDP 2.0's full-screen mode. Only its constructor is used.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Commands can be added here, unlike Nokia's FullCanvas, which throws.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
