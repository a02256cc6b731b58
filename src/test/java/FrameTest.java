/*
 * Drives Frame through synthetic board mouse presses and menu actions, assuming 25-pixel cells on
 * the board, which is the content pane's first component. Each test gets a fresh Frame from open
 * and disposes of it in close. press sends events on the event thread and answers any dialog from
 * the test thread, so tests can check whether a move produced a message. Frame.getNumberOfGame is
 * static and carries over between tests and frames, so tests only compare it before and after
 * their own moves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FrameTest {

	private Frame frame;
	private JPanel board;

	@Before
	public void open() {
		frame = new Frame();
		board = (JPanel) frame.getContentPane().getComponent(0);
	}

	@After
	public void close() {
		frame.dispose();
	}

	/**
	 * Presses a mouse button on the board as a player does. A dialog that the press opens is
	 * read and closed; its message is returned, or null when none opened.
	 */
	private String press(int button, int x, int y) throws InterruptedException {
		// The latch falls only after dispatchEvent returns, and a modal dialog opened by the press
		// holds dispatch until that dialog is closed.
		CountDownLatch done = new CountDownLatch(1);
		String message = null;
		SwingUtilities.invokeLater(() -> {
			board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, button));
			done.countDown();
		});
		// Polls every 50 ms while the press is still dispatching; disposing of the dialog releases
		// it, and if several dialogs show, the last message read is kept.
		while (!done.await(50, TimeUnit.MILLISECONDS)) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					// Takes the dialog's first content component to be a JOptionPane whose message
					// is a String.
					message = (String) ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage();
					SwingUtilities.invokeLater(window::dispose);
				}
			}
		}
		return message;
	}

	/** Presses the left button in the middle of the cell in the given column and row. */
	private String place(int column, int row) throws InterruptedException {
		// Adding 12 aims at the cell's centre; column 2 gives x = 62.
		return press(MouseEvent.BUTTON1, column * 25 + 12, row * 25 + 12);
	}

	private Shape shapeAt(int column, int row) {
		// The cast fails if a grid line or nothing but the board lies at that point.
		return (Shape) board.getComponentAt(column * 25 + 12, row * 25 + 12);
	}

	@Test
	public void startShowsTheGrid() {
		int vertical = 0;
		int horizontal = 0;
		for (Component component : board.getComponents()) {
			if (component instanceof Line) {
				// Lines one pixel wide are counted as vertical and lines one pixel high as
				// horizontal.
				vertical += component.getWidth() == 1 ? 1 : 0;
				horizontal += component.getHeight() == 1 ? 1 : 0;
			}
		}
		assertEquals(49, vertical);
		assertEquals(29, horizontal);
	}

	@Test
	public void movePlacesTheKindsInTurnOnEmptyCellsOnly() throws InterruptedException {
		int count = board.getComponentCount();
		// The point 63, 63 falls in cell (2, 2), and the shape is snapped to that whole cell at
		// 50, 50.
		press(MouseEvent.BUTTON1, 63, 63);
		Shape first = shapeAt(2, 2);
		assertEquals(50, first.getX());
		assertEquals(50, first.getY());
		assertEquals(25, first.getWidth());
		assertEquals(25, first.getHeight());
		assertEquals("" + Frame.getNumberOfGame(), first.getName());
		place(5, 2);
		assertNotEquals(first.getClass(), shapeAt(5, 2).getClass());
		// The count check shows that neither press adds a shape: 55, 55 is in the occupied cell
		// (2, 2), and x = 100 is exactly the border 4 * 25.
		press(MouseEvent.BUTTON1, 55, 55);
		press(MouseEvent.BUTTON1, 100, 63);
		assertEquals(count + 2, board.getComponentCount());
	}

	/**
	 * The starting player fills the ends, then the middle of a row from the given cell in steps of
	 * dc and dr, so the row is found from both sides; the other player puts two in a row in row 20
	 * meanwhile, which does not win. The middle brings the dialog that names the winner.
	 */
	private void playRow(int column, int row, int dc, int dr) throws InterruptedException {
		int game = Frame.getNumberOfGame();
		// Each move that does not win opens no dialog, so null is returned.
		assertNull(place(column, row));
		assertNull(place(column, 20));
		assertNull(place(column + 2 * dc, row + 2 * dr));
		assertNull(place(column + 1, 20));
		String message = place(column + dc, row + dr);
		assertEquals(game + 1, Frame.getNumberOfGame());
		for (int i = 0; i < 3; i++) {
			Shape shape = shapeAt(column + i * dc, row + i * dr);
			// Every cell of the winning row shares one background that differs from the board's.
			assertEquals(shapeAt(column, row).backgroundColor, shape.backgroundColor);
			assertNotEquals(board.getBackground(), shape.backgroundColor);
		}
		assertEquals("Vítězství!!!\nVyhrává " + (shapeAt(column, row) instanceof Circle ? "kolečko" : "křížek"), message);
	}

	@Test
	public void threeInARowWinInEveryDirection() throws InterruptedException {
		playRow(2, 2, 1, 0);
		playRow(10, 2, 0, 1);
		playRow(20, 2, 1, 1);
		// Runs four games in a row, the last along the diagonal that goes down and to the left.
		playRow(32, 2, -1, 1);
		// the first winner's kind is on turn again, beside its finished row
		int game = Frame.getNumberOfGame();
		assertNull(place(5, 2));
		assertEquals(shapeAt(2, 2).getClass(), shapeAt(5, 2).getClass());
		assertEquals(game, Frame.getNumberOfGame());
	}

	@Test
	public void rightClickUndoesTheLastMoveOfTheGameInProgress() throws InterruptedException {
		place(2, 2);
		place(3, 2);
		Class<?> second = shapeAt(3, 2).getClass();
		int count = board.getComponentCount();
		// The press position does not matter; one shape is removed.
		press(MouseEvent.BUTTON3, 600, 600);
		assertEquals(count - 1, board.getComponentCount());
		place(4, 2);
		// After an undo, the same kind is on turn again.
		assertEquals(second, shapeAt(4, 2).getClass());
		playRow(2, 5, 1, 0);
		count = board.getComponentCount();
		press(MouseEvent.BUTTON3, 600, 600);
		// Once the game has been won, an undo removes nothing.
		assertEquals(count, board.getComponentCount());
	}

	/** Chooses the item of the menu Soubor with the given label, as a click on it does. */
	static void choose(Frame frame, String label) throws Exception {
		Menu file = frame.getMenuBar().getMenu(0);
		for (int i = 0; i < file.getItemCount(); i++) {
			MenuItem item = file.getItem(i);
			if (item.getLabel().equals(label)) {
				// invokeAndWait makes the action finish before choose returns; every item carrying
				// the label is fired.
				SwingUtilities.invokeAndWait(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label)));
			}
		}
	}

	@Test
	public void newGameClearsTheBoardAndKeepsTheGameNumber() throws Exception {
		int lines = board.getComponentCount();
		playRow(2, 2, 1, 0);
		place(10, 10);
		int game = Frame.getNumberOfGame();
		choose(frame, "Nová hra");
		// Only the grid is left on the board.
		assertEquals(lines, board.getComponentCount());
		assertEquals(game, Frame.getNumberOfGame());
		place(3, 2);
		assertEquals(lines + 1, board.getComponentCount());
	}

	@Test
	public void konecEndsTheProgram() throws Exception {
		// A separate JVM runs main, because Konec ends the JVM that it runs in.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "FrameTest").inheritIO().start();
		boolean ended = child.waitFor(60, TimeUnit.SECONDS);
		// a child left running would keep the test run's output open
		child.destroyForcibly();
		assertTrue(ended);
		assertEquals(0, child.exitValue());
	}

	/** The program that the Konec test starts: Konec ends the JVM that it runs in. */
	public static void main(String[] args) throws Exception {
		choose(new Frame(), "Konec");
	}
}
