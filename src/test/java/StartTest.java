import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashGivesWayToTheMenuWithoutContinue() throws Exception {
        final Landing landing = Emulator.start();
        Emulator.waitFor("the splash", () -> Emulator.current() instanceof SplashScreen);
        Emulator.waitFor("the menu", () -> Emulator.current() == landing.menu);
        assertEquals(Arrays.asList("New Game", "High Scores", "Instructions"), Emulator.menuItems());
    }
}
