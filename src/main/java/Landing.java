/*
 * The application entry point. It shows a splash screen, then a menu list rebuilt from the current
 * state each time it is shown. The menu starts or resumes the game, shows the high score or shows
 * instructions. One LevelScreen is created on first use and reused. That screen calls back
 * showMenu from its soft key and onGameEnded after a crash.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Landing extends MIDlet implements CommandListener {

	List menu = null;
	private Form instructionsForm = null;
	
	private Command selectCommand = null;
	private Command exitCommand = null;
	private Command backCommand = null;
	private LevelScreen game;

	public Landing() {
		// The menu items themselves are filled in by buildMenu each time the menu is shown.
		initMenu();
	}

	private final void showSplash() {
		try {
			SplashScreen splash = new SplashScreen(this);
			Display.getDisplay(this).setCurrent(splash);
		} catch (IOException ex) {
			showMenu();
		}
	}

	private final void initMenu() {
		// An IMPLICIT list delivers List.SELECT_COMMAND when an item is chosen.
		menu = new List("Mars", List.IMPLICIT);
		
		selectCommand = new Command("Select", Command.ITEM, 1);
		exitCommand = new Command("Exit", Command.EXIT, 2);
		menu.addCommand(exitCommand);
	}
	
	private final void buildMenu() {
		// The list is rebuilt from scratch so "Continue" appears only while a game can be resumed.
		while (menu.size() > 0)
			menu.delete(0);
		if (hasSavedGame())
			menu.append("Continue", null);
		menu.append("New Game", null);
		menu.append("High Scores", null);
		menu.append("Instructions", null);

		menu.setCommandListener(this);
	}

	protected void startApp() throws MIDletStateChangeException {
		// Shows the splash only on first start; when resumed from pause, the current screen is
		// kept.
		if (Display.getDisplay(this).getCurrent() == null)
			showSplash();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		this.notifyDestroyed();
	}

	public void commandAction(Command command, Displayable displayable) {
		if (displayable == menu) {
			if (List.SELECT_COMMAND == command) {
				String item = menu.getString(menu.getSelectedIndex());
				// Dispatches on the item text, so these strings must match those appended in
				// buildMenu.
				if (item.equals("Continue")) {
					resumeGame();
				} else if (item.equals("New Game")) {
					newGame();
				} else if (item.equals("High Scores"))
					showHighScores();
				else if (item.equals("Instructions"))
					showInstructions();
			} else if (command == exitCommand) {
				try {
					destroyApp(true);
				} catch (MIDletStateChangeException ex) {
				}
			}
		} else if (displayable == instructionsForm) {
			if (command == backCommand)
				showMenu();
		}
	}

	final void onGameEnded() {
		int highScore = GameScreen.getHighScore();
		int score = game.getScore();
		System.out.println("gameEnded! score=" + score + " highScore="
				+ highScore);
		// A zero score never counts, and a tie replaces the stored high score.
		if (score >= highScore && score != 0) {
			GameScreen.saveHighScore(score);
			showWinScreen();
		} else {
			showMenu();
		}
	}

	final void showMenu() {
		if (menu == null)
			initMenu();
		buildMenu();

		Display.getDisplay(this).setCurrent(menu);
	}

	final void showWinScreen() {
		System.out.println("showYouWinScrren()");
		Alert alert = new Alert("Game over!", "You have got high score!"
				+ " Your score is " + GameScreen.getHighScore(), null,
				AlertType.INFO);
		// The menu is rebuilt before the alert so the list shown after dismissal reflects the
		// ended game.
		buildMenu();
		Display.getDisplay(this).setCurrent(alert, menu);
	}

	private final void showHighScore() {        
        Alert alert = new Alert("High Score", "High Score: " + GameScreen.getHighScore() + "\n",
                null, AlertType.INFO);
        Display.getDisplay(this).setCurrent(alert);
	}

	private final boolean hasSavedGame() {
		// A game still live in memory counts as resumable even without a stored record.
		return (game != null && !game.isGameEnded()) 
				|| GameScreen.hasSavedGame();
	}

	private final void ensureGame() {
		if (game == null) {
			// Creating the screen starts its game loop thread, so it is made only once.
			game = new LevelScreen();
			game.setLanding(this);
		}

	}

	final void resumeGame() {
		ensureGame();
		// If no valid record exists, the in-memory state is kept; the background is then loaded
		// for whatever level is current.
		game.loadGameState();
		game.loadBackground();
		Display.getDisplay(this).setCurrent(game);
	}

	final void newGame() {
		ensureGame();
		game.startNewGame();
		Display.getDisplay(this).setCurrent(game);
	}

	final void showHighScores() {
		showHighScore();
	}

	final void showInstructions() {
		// The form and its Back command are rebuilt on every visit.
		instructionsForm = new Form(
                "Mars");
        instructionsForm.append("You are a space craft pilot. "
        		+ "Your task is to land your craft to a special platform "
        		+ "as softly as possible. If your mission is successfull you get "
        		+ "score depending on your landing speed and the amount ot fuel spent.");
        instructionsForm.setCommandListener(this);
        backCommand = new Command("Back", Command.BACK, 1);
        
        instructionsForm.addCommand(backCommand);
        Display.getDisplay(this).setCurrent(instructionsForm);
	}
}
