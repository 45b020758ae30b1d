/**
 * Runs the game at a fixed frame rate on its own thread: each pass calls tick on the assigned
 * screen unless paused, then sleeps for whatever remains of frameDelay milliseconds. The game
 * field must be set before start is called.
 */
class GameLoop implements Runnable {

    Thread thread = new Thread(this);
    GameScreen game;
    
    int frameDelay = 200;
    boolean paused = false;

    void start() {
        thread.start();
    }

    public void run() {
        long frameTime = System.currentTimeMillis();

        while (thread != null) {
            if (!paused)
                game.tick();
            long elapsed = System.currentTimeMillis() - frameTime;

            if (elapsed < frameDelay) {
                try {
                    Thread.sleep(frameDelay - elapsed);
                } catch (InterruptedException ex) {
                }
            }
            frameTime = System.currentTimeMillis();
        }
    }
}
