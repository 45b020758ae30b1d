/*
 * Shows a logo full screen, then hands over to the menu after 1.5 seconds on its own thread or at
 * the first key press, whichever comes first. The shown flag makes the handover happen only once.
 * If the logo fails to load, the constructor throws and Landing goes straight to the menu.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends FullCanvas implements Runnable {

    Landing midlet;   
    private Image logo;
    private boolean shown = false;

    Thread thread;

    public SplashScreen(Landing midlet) throws IOException {
        this.midlet = midlet;
        logo = Image.createImage("/logo.png");
        shown = true;
        thread = new Thread(this);
        thread.start();        
    }
    
    private void finishSplash() {
        if (shown) {          
            midlet.showMenu();
            shown = false;
        }
    }


  protected void keyPressed(int keyCode) {
        finishSplash();
  }
  
  public void paint(Graphics g) {
      if (logo != null)
          g.drawImage(logo, 0, 0, Graphics.TOP | Graphics.LEFT);
  }

    public void run() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException ex) {
        }
        finishSplash();
    }
}
