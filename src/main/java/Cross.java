/*
 * Paints one cross cell: fills its background, taken from the parent if none was set, then draws
 * both diagonals as bands of lines.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Cross extends Shape {

	public Cross(Color c) {
		super(c);
	}

	@Override
	public void paint(Graphics g) {
		if (backgroundColor == null) {
			backgroundColor = getParent().getBackground();
		}
		g.setColor(backgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(color);
		// Band thickness comes from the shorter side: a 25-pixel cell gives 25 / 10 - 1 = 1, so
		// each band has two lines.
		int part = (getWidth() <= getHeight() ? getWidth() : getHeight()) / Frame.IMPLICITE_PART_OF_SHAPE - 1;
		// both diagonals drawn as bands of parallel lines, thickness given by part
		for (int i = 0; i <= part; i++) {
			g.drawLine(part - i, 0, getWidth(), getHeight() - (part - i));
			g.drawLine(0, i, getWidth() - i, getHeight());
			g.drawLine(getWidth() - (part - i), 0, 0, getHeight() - (part - i));
			g.drawLine(getWidth(), i, i, getHeight());
		}
	}
}
