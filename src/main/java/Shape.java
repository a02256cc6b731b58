import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

public abstract class Shape extends JComponent {

	/**
	 * One list is shared by all walks and cleared before each axis. Its contents must be copied
	 * before the next getShapesInAxis call.
	 */
	private final static List<Shape> LIST = new ArrayList<>();
	private final List<Shape> wonShapes = new ArrayList<>();
	private int resultInt;
	protected Color color;
	protected Color backgroundColor;

	public Shape(Color c) {
		color = c;
	}

	/**
	 * Returns the length of the longest row of same shapes through this one
	 * and remembers the shapes of that row.
	 */
	public int victoriousPoints() {
		// The slots hold the down-right diagonal, the other diagonal, the horizontal row and the
		// vertical row, each filled from both directions.
		List<List<Shape>> list = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
				new ArrayList<>());
		resultInt = 0;
		// both directions of each of the four axes
		for (int i = -1; i < 2; i += 2) {
			getShapesInAxis(i, i).stream().forEach((value) -> {
				list.get(0).add(value);
			});
			getShapesInAxis(i, -i).stream().forEach((value) -> {
				list.get(1).add(value);
			});
			getShapesInAxis(i, 0).stream().forEach((value) -> {
				list.get(2).add(value);
			});
			getShapesInAxis(0, i).stream().forEach((value) -> {
				list.get(3).add(value);
			});
		}
		list.stream().forEach((value) -> {
			if (value.size() > resultInt) {
				resultInt = value.size();
			}
		});
		// On a tie, every longest axis is kept for highlighting.
		wonShapes.clear();
		list.stream().forEach((value) -> {
			if (value.size() == resultInt) {
				value.stream().forEach((shape) -> {
					wonShapes.add(shape);
				});
			}
		});
		wonShapes.add(this);
		// The walks never include this shape, so it is counted once here. For example, two
		// neighbours left and one right give 3 + 1 = 4.
		resultInt++;
		return resultInt;
	}

	private List<Shape> getVictoriousPoints(int x, int y, int vectorX, int vectorY) {
		// The class check runs before the name check, so the panel, which is returned for empty
		// spots, and the grid lines end the walk before their name is read.
		if (getParent().getComponentAt(x + vectorX, y + vectorY) != null && getParent().getComponentAt(x + vectorX, y + vectorY).getClass() == getParent().getComponentAt(x, y).getClass() && getParent().getComponentAt(x + vectorX, y + vectorY).getName().equals("" + Frame.getNumberOfGame())) {
			LIST.add((Shape) getParent().getComponentAt(x + vectorX, y + vectorY));
			getVictoriousPoints(x + vectorX, y + vectorY, vectorX, vectorY);
		}
		return LIST;
	}

	private List<Shape> getShapesInAxis(int a, int b) {
		LIST.clear();
		// The walk starts at this shape's centre and steps one cell per call.
		return getVictoriousPoints(getX() + getWidth() / 2, getY() + getHeight() / 2, a * getWidth(), b * getHeight());
	}
	
	public void changeBackground(Color color) {
		backgroundColor = color;
		repaint();
	}

	public void setWonBackground(Color color) {
		wonShapes.stream().forEach((shape) -> {
			shape.changeBackground(color);
		});
	}
}
