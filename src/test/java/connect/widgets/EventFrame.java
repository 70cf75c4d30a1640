package connect.widgets;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A shown Frame holding one component, which keeps the events its children post to it; and the
 * real AWT events the tests drive components with, dispatched on the event thread.
 */
public class EventFrame extends Frame {
    public Vector<Event> events = new Vector<Event>();
    private static Robot robot;

    public EventFrame(Component c, int width, int height) {
        setLayout(null);
        add(c);
        c.reshape(20, 40, width, height);
        // 60 wider and 250 taller than the component, which sits at 20, 40.
        resize(width + 60, height + 250);       // room for a dropped combo list
        show();
        // Waits until the frame is shown before any test drives events.
        idle();
    }

    public boolean handleEvent(Event evt) {
        // Events aimed at the frame itself get Frame's handling. Everything else is kept and
        // consumed.
        if (evt.target == this)
            return super.handleEvent(evt);
        events.addElement(evt);
        return true;
    }

    public Vector<Integer> ids() {
        Vector<Integer> ids = new Vector<Integer>();
        for (Event e : events)
            ids.addElement(e.id);
        return ids;
    }

    /**
     * Searches from the newest event back, and returns null when no event has that id.
     */
    public Event last(int id) {
        for (int i = events.size() - 1; i >= 0; i--)
            if (events.elementAt(i).id == id)
                return events.elementAt(i);
        return null;
    }

    /**
     * One Robot is made lazily and shared. It must not run on the event thread, where waitForIdle
     * throws. The second wait picks up events queued during the sleep.
     */
    public static void idle() {
        try {
            if (robot == null)
                robot = new Robot();
            robot.waitForIdle();
            Thread.sleep(150);
            robot.waitForIdle();
        } catch (AWTException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static void onEdt(Runnable r) {
        try {
            // invokeAndWait throws when called on the event thread. A failure inside r comes back
            // wrapped in a RuntimeException.
            EventQueue.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void mouse(Component c, int id, int x, int y, int modifiers) {
        // Unlike click, this does not wait for idle afterwards.
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false)));
    }

    public static void click(Component c, int x, int y, int modifiers) {
        clicks(c, x, y, modifiers, 1);
    }

    /**
     * Quick clicks: the focus that a press gives comes after the release.
     */
    public static void clicks(Component c, int x, int y, int modifiers, int count) {
        onEdt(() -> {
            // Button 1 is always added to the given modifiers.
            int m = modifiers | MouseEvent.BUTTON1_MASK;
            // The click count rises with each press, as in a double click: a count of 2 sends a
            // press and release with count 1, then another pair with count 2.
            for (int i = 1; i <= count; i++) {
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), m, x, y, i, false));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), m, x, y, i, false));
            }
        });
        idle();
    }

    /**
     * The y of the middle of a list's row, once the list is painted.
     */
    public static int rowY(ImageListBox list, int row) {
        // Reads the list's yAdj and cellHt. With yAdj 0 and cellHt 16, row 2 gives y 40.
        return list.yAdj + list.cellHt * row + list.cellHt / 2;
    }

    public static void key(Component c, int id, int code, char ch) {
        onEdt(() -> c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, code, ch)));
        idle();
    }
}
