/*
 * Paints a shape cell as a ring: the cell is filled with the kept background, then part + 1
 * concentric ovals are drawn in the shape's colour, each one pixel further in than the last.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Circle extends Shape {

	public Circle(Color c) {
		super(c);
	}

	@Override
	public void paint(Graphics g) {
		// As in Cross, the background is taken from the parent on the first paint and kept, so
		// that changeBackground can replace it.
		if (backgroundColor == null) {
			backgroundColor = getParent().getBackground();
		}
		g.setColor(backgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(color);
		// The ring is as thick as Cross's band, e.g. a 25 by 25 cell gives 25 / 10 - 1 = 1.
		int part = (getWidth() <= getHeight() ? getWidth() : getHeight()) / Frame.IMPLICITE_PART_OF_SHAPE - 1;
		// concentric ovals, one pixel apart, drawn inwards from the cell's edge
		for (int i = 0; i <= part; i++) {
			// Shrinking by 2 * i on both sides keeps each oval centred, and the - 1 keeps the
			// outer oval inside the cell; a 25 by 25 cell gives ovals 24, then 22, wide.
			g.drawOval(i, i, getWidth() - 1 - 2 * i, getHeight() - 1 - 2 * i);
		}
	}
}
