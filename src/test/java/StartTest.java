import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashGivesWayToTheMenuWithoutContinue() throws Exception {
        final Landing landing = Emulator.landing();
        Emulator.waitFor("the splash", () -> Emulator.current() instanceof SplashScreen);
        Emulator.waitFor("the menu", () -> Emulator.current() == landing.menu);
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < landing.menu.size(); i++)
            items.add(landing.menu.getString(i));
        assertEquals(Arrays.asList("New Game", "High Scores", "Instructions"), items);
    }
}
