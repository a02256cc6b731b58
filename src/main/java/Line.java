/*
 * A component that draws one segment in its own coordinates and sizes itself to the segment's
 * extent.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

public class Line extends JComponent {

	private final int pocatecniX;
	private final int pocatecniY;
	private final int konecneX;
	private final int konecneY;
	private final Color color;

	/**
	 * A vertical segment from (0,0) to (0,700) gets size 1 by 700, so it has an area to be placed
	 * and found by getComponentAt.
	 */
	public Line(int x, int y, int kx, int ky, Color c) {
		pocatecniX = x;
		pocatecniY = y;
		konecneX = kx;
		konecneY = ky;
		color = c;
		// a straight line still needs at least one pixel in the flat direction
		setMySize(konecneX - pocatecniX == 0 ? 1 : konecneX - pocatecniX,
				konecneY - pocatecniY == 0 ? 1 : konecneY - pocatecniY);
	}

	private void setMySize(int x, int y) {
		setSize(x, y);
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(color);
		g.drawLine(pocatecniX, pocatecniY, konecneX, konecneY);
	}
}
