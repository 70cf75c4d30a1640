package connect.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;

/**
 * A number between a least and a greatest value, shown beside an up and a down DirectionButton
 * that step it by one. After each step it posts an ACTION_EVENT with itself as target to its
 * parent.
 */
public class SpinControl extends Panel {
    private int             iMin;
    private int             iMax;
    private int             iCurrent;
    private boolean         bWrap;          // does a step past one end go round to the other
    private Label           value;
    private DirectionButton up;
    private DirectionButton down;

    /**
     * The starting value is shown as given, even outside min and max.
     */
    public SpinControl(int min, int max, int current, boolean wrap) {
        iMin = min;
        iMax = max;
        bWrap = wrap;

        setLayout(null);                    // absolute layout
        value = new Label();
        value.setBackground(Color.white);
        up = new DirectionButton(2, 1, true);
        down = new DirectionButton(3, 1, true);
        add(value);
        add(up);
        add(down);
        setValue(current);
    }

    public int getCurrent() {
        return iCurrent;
    }

    /**
     * Neither clamped nor posted. Only the button steps post an event.
     */
    public void setValue(int i) {
        iCurrent = i;
        value.setText(Integer.toString(i));
    }

    public synchronized void reshape(int x, int y, int width, int height) {
        super.reshape(x, y, width, height);
        // Calendar reshapes the spinner while painting, when nothing validates it any more.
        layout();
    }

    public synchronized void layout() {
        // The up button gets the top half and the down button the rest, so an odd height goes to
        // down: 21 gives 10 and 11.
        int ibtnwidth = 16;
        Dimension size = size();

        value.reshape(0, 0, size.width - ibtnwidth, size.height);
        up.reshape(size.width - ibtnwidth, 0, ibtnwidth, size.height / 2);
        down.reshape(size.width - ibtnwidth, size.height / 2, ibtnwidth, size.height - size.height / 2);
    }

    public boolean handleEvent(Event evt) {
        if ((evt.id == Event.ACTION_EVENT) && ((evt.target == up) || (evt.target == down))) {
            int i = iCurrent + ((evt.target == up) ? 1 : -1);

            // With min 1 and max 12, stepping up from 12 gives 1 with wrap and stays 12 without.
            if (i > iMax)
                i = bWrap ? iMin : iMax;
            else if (i < iMin)
                i = bWrap ? iMax : iMin;

            setValue(i);
            // Posted after every step, even when clamping left the value unchanged.
            getParent().postEvent(new Event(this, Event.ACTION_EVENT, new Integer(i)));
            return true;
        }
        return super.handleEvent(evt);
    }
}
