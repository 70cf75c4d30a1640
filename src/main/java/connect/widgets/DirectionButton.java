package connect.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * A ButtonBlank showing a filled triangle that points left (0), right (1), up (2) or down (3),
 * grey while the button is disabled.
 */
public class DirectionButton extends ButtonBlank {
    /**
     * Any value other than 0 to 2 is drawn pointing down.
     */
    private int     iDirection;
    private int     iMarginX = 1;           // least room left and right of the triangle
    private int     iMarginY = 1;           // least room above and below the triangle
    private int     iWidth = 5;             // triangle size
    private int     iHeight = 5;

    public DirectionButton(int direction, int bevel, boolean raised) {
        super(bevel, raised);
        iDirection = direction;
    }

    public void setDirection(int direction) {
        iDirection = direction;
        repaint();
    }

    /**
     * Sets the least margins around the triangle and its width and height. The triangle is
     * centred, and made smaller where the button has no room for it inside its edge and margins.
     */
    public void shrinkTriangle(int marginX, int marginY, int width, int height) {
        iMarginX = marginX;
        iMarginY = marginY;
        iWidth = width;
        iHeight = height;
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);

        Dimension size = size();
        // Example: 16 by 12 with bevel 1 and margins 1 gives w = min(5, 12) = 5, h = min(5, 8) =
        // 5, x 5, y 3. At height 6, h shrinks to 2.
        int w = Math.min(iWidth, size.width - 2 * (iBevel + iMarginX));
        int h = Math.min(iHeight, size.height - 2 * (iBevel + iMarginY));
        int x = (size.width - w) / 2;
        int y = (size.height - h) / 2;
        Polygon p = new Polygon();

        switch (iDirection) {
            case 0:
                p.addPoint(x + w, y);
                p.addPoint(x + w, y + h);
                // The tip sits at h / 2 by integer division, so with h 5 it is 2 below the top.
                p.addPoint(x, y + h / 2);
                break;
            case 1:
                p.addPoint(x, y);
                p.addPoint(x, y + h);
                p.addPoint(x + w, y + h / 2);
                break;
            case 2:
                p.addPoint(x, y + h);
                p.addPoint(x + w, y + h);
                p.addPoint(x + w / 2, y);
                break;
            default:
                p.addPoint(x, y);
                p.addPoint(x + w, y);
                p.addPoint(x + w / 2, y + h);
                break;
        }
        g.setColor(isEnabled() ? Color.black : Color.gray);
        g.fillPolygon(p);
    }
}
