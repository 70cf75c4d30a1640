package connect.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

/**
 * A push button without a label: a 3-D face, sunken while pressed, and a focus mark while it has
 * the focus. A press and release posts an ACTION_EVENT with this button as target to the parent.
 */
public class ButtonBlank extends Canvas {
    protected int       iBevel;                     // width of the 3-D edge
    private boolean     bRaised;                    // is the face raised when not pressed
    private boolean     bPressed = false;           // is the mouse pressing the button
    private boolean     bFocus = false;             // does the button have the focus
    private boolean     bFocusIndicator = true;     // is the focus mark drawn

    public ButtonBlank(int bevel, boolean raised) {
        iBevel = bevel;
        bRaised = raised;
        setBackground(Color.lightGray);
    }

    public void enableFocusIndicator(boolean b) {
        bFocusIndicator = b;
        repaint();
    }

    public void paint(Graphics g) {
        Dimension size = size();

        g.setColor(getBackground());
        // Draws iBevel nested rectangles, each one pixel further in. A bevel of 2 on 20 by 10
        // draws 19 by 9 at 0,0 and 17 by 7 at 1,1. A button made not raised always looks sunken.
        for (int i = 0; i < iBevel; i++)
            g.draw3DRect(i, i, size.width - 1 - 2 * i, size.height - 1 - 2 * i, bRaised && !bPressed);

        if (bFocus && bFocusIndicator) {
            g.setColor(Color.black);
            // The mark lies one pixel inside the edge. A bevel of 1 on a 16-wide button gives x 2
            // and width 11.
            g.drawRect(iBevel + 1, iBevel + 1, size.width - 2 * iBevel - 3, size.height - 2 * iBevel - 3);
        }
    }

    public boolean handleEvent(Event evt) {
        switch (evt.id) {
            case Event.MOUSE_DOWN:
                // a disabled button is not pressed
                if (isEnabled()) {
                    bPressed = true;
                    repaint();
                }
                // A press is consumed even when the button is disabled.
                return true;

            case Event.MOUSE_UP:
                // An action is posted only after a press on an enabled button. Where the release
                // happens is not checked.
                if (bPressed) {
                    bPressed = false;
                    repaint();
                    // Needs a parent; the event goes to it, not to this button's own handlers.
                    getParent().postEvent(new Event(this, Event.ACTION_EVENT, null));
                }
                return true;

            case Event.GOT_FOCUS:
                // Kept here: the focus a click gives may come after its release, and ComboBox
                // would close the list that the click dropped.
                bFocus = true;
                repaint();
                return true;

            case Event.LOST_FOCUS:
                // goes on to the parent too: ComboBox closes its list when the arrow loses the focus
                bFocus = false;
                repaint();
                break;
        }
        return super.handleEvent(evt);
    }
}
