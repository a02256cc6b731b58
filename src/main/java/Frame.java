/*
 * Runs a click-to-place game of circles and crosses on a 25-pixel grid. The constructor builds the
 * menu, shows the window, adds the grid lines and then attaches the mouse listener, in that order.
 * A left click places the shape of the player on turn, asks the new shape for its longest row and
 * announces a win at three. A right click undoes the last placement. The static game number is
 * stamped on each shape as its name, and Shape compares names with it when counting rows.
 */
import java.awt.Color;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Frame extends JFrame {

	/**
	 * Divisor that Cross uses to derive its line thickness from the cell size.
	 */
	public static final int IMPLICITE_PART_OF_SHAPE = 10;
	/**
	 * Static so Shape can read it; raising it after a win cuts the finished game's shapes out of
	 * row counts and undo.
	 */
	private static int numberOfGame = 1;
	private final Random rnd = new Random();
	private final List<Shape> shapes = new ArrayList<>();
	private final int speedOfVisibilityLines = 50;
	private final int piecesCountNeededToWin = 3;
	private final int sizeOfField = 25;
	private final int widthOfField = 25;
	private final int heightOfField = 25;
	private final int width = 1200;
	private final int height = 700;
	private final Color crossColor = new Color(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
	private final Color circleColor = new Color(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
	private final Color backgroundColor = new Color(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
	private final Color lineColor = new Color(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
	private final Color backgroundShapeColor = new Color(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
	private JPanel panel;
	private boolean circleOnTurn = rnd.nextBoolean();

	public static void setNumberOfGame(int value) {
		numberOfGame = value;
	}

	public static int getNumberOfGame() {
		return numberOfGame;
	}

	public Frame() {
		generateMenu();
		init();
		createPanel();
		addMouse();
	}

	private void init() {
		setSize(width, height);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setLocationRelativeTo(null);
		setVisible(true);
		setResizable(false);
	}

	private void createPanel() {
		panel = new JPanel();
		// No layout manager, so the sizes and locations set on lines and shapes are used as given.
		panel.setLayout(null);
		panel.setBackground(backgroundColor);
		add(panel);
		Thread t = new Thread() {

			@Override
			public void run() {
				addLines();
			}
		};
		t.start();
		try {
			// Joining makes the constructor wait until every grid line is added before the mouse
			// listener is attached.
			t.join();
		} catch (InterruptedException e) { }
		panel.repaint();
		repaint();
	}

	private void addMouse() {
		panel.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent evt) {
				// Only clicks that land on neither a shape nor a grid line place a piece.
				if (evt.getButton() == MouseEvent.BUTTON1 && !(panel.getComponentAt(evt.getX(), evt.getY()) instanceof Shape) && !(panel.getComponentAt(evt.getX(), evt.getY()) instanceof Line)) {
					Shape shape;
					if (circleOnTurn) {
						shape = new Circle(circleColor);
					} else {
						shape = new Cross(crossColor);
					}
					// the name marks the game the shape belongs to
					shape.setName("" + getNumberOfGame());
					shape.setSize(sizeOfField, sizeOfField);
					// Snaps to the cell's top-left corner: a click at x = 137 gives 25 * (137 /
					// 25) = 125.
					shape.setLocation(sizeOfField * (evt.getX() / sizeOfField), sizeOfField * (evt.getY() / sizeOfField));
					panel.add(shape);
					panel.repaint();
					shapes.add(shape);
					// The count includes the new shape itself, so two matching neighbours on one
					// axis reach three.
					if (shape.victoriousPoints() >= piecesCountNeededToWin) {
						shape.setWonBackground(backgroundShapeColor);
						JOptionPane.showMessageDialog(null, "Vítězství!!!\nVyhrává " + (shape.getClass().getTypeName().equals("Circle") ? "kolečko" : "křížek"));
						setNumberOfGame(getNumberOfGame() + 1);
					}
					// The turn passes even after a win, and the right-click branch passes it back.
					circleOnTurn = !circleOnTurn;
				} else if (evt.getButton() == MouseEvent.BUTTON3 && !shapes.isEmpty() && shapes.get(shapes.size() - 1).getName().equals("" + getNumberOfGame())) {
					// undo the last move, only within the current game
					panel.remove(shapes.get(shapes.size() - 1));
					panel.repaint();
					shapes.remove(shapes.size() - 1);
					circleOnTurn = !circleOnTurn;
				}
			}
		});
	}

	/**
	 * Clears the pieces but keeps the game number and whose turn it is.
	 */
	private void newGame() {
		shapes.stream().forEach(shape -> {
			panel.remove(shape);
		});
		shapes.clear();
		panel.repaint();
	}

	private void addLines() {
		// Vertical lines every 25 pixels from x = 0 to the frame width inclusive, pausing 50 ms
		// after each one.
		for (int i = 0; i <= getWidth(); i += widthOfField) {
			Line line = new Line(0, 0, 0, getHeight(), lineColor);
			line.setLocation(i, 0);
			panel.add(line);
			panel.repaint();
			try {
				Thread.sleep(speedOfVisibilityLines);
			} catch (InterruptedException e) { }
		}
		for (int i = 0; i <= getHeight(); i += heightOfField) {
			Line line = new Line(0, 0, getWidth(), 0, lineColor);
			line.setLocation(0, i);
			panel.add(line);
			panel.repaint();
			try {
				Thread.sleep(speedOfVisibilityLines);
			} catch (InterruptedException e) { }
		}
	}

	public static void main(final String[] args) {
		new Frame();
	}

	private void generateMenu() {
		MenuBar menuBar = new MenuBar();
		setMenuBar(menuBar);
		Menu file = new Menu("Soubor");
		menuBar.add(file);
		MenuItem newGameItem = new MenuItem("Nová hra");
		newGameItem.setShortcut(new MenuShortcut(KeyEvent.VK_N, false));
		newGameItem.addActionListener((ActionEvent evt) -> {
			newGame();
		});
		file.add(newGameItem);
		file.addSeparator();
		MenuItem exit = new MenuItem("Konec");
		exit.setShortcut(new MenuShortcut(KeyEvent.VK_K, false));
		exit.addActionListener((ActionEvent evt) -> {
			System.exit(0);
		});
		file.add(exit);
	}

}
