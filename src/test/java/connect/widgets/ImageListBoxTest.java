/*
 * Drives an ImageListBox with synthetic mouse and key events inside an EventFrame. It checks the
 * selection, the java.awt.Event records the frame collects, and the action events the list's
 * listeners receive. Every test calls show first, which builds a fresh list and assigns the frame
 * that tearDown disposes. The y helper turns a row number into the pixel height that EventFrame's
 * click helpers expect. frame.ids() and frame.last read everything the frame has collected so far,
 * so a test clears frame.events when it wants to see only a later step's events.
 */
package connect.widgets;

import static org.junit.Assert.*;

import COM.elrorio.compat102.ActionJSCompatEvent;

import java.awt.Component;
import java.awt.Event;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class ImageListBoxTest {
    ImageListBox list;
    EventFrame frame;
    /**
     * Filled by the listener that show registers, with one element for each action event the list
     * sends.
     */
    Vector<ActionJSCompatEvent> calls = new Vector<ActionJSCompatEvent>();

    void show(boolean bMulti, int count) {
        // A 16 by 16 image built from a zero-filled 256-entry pixel array. Only item 0 gets an
        // image, and the image-click test relies on that for its row 1 check.
        Image image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(16, 16, new int[256], 0, 16));
        list = new ImageListBox("list", bMulti);
        list.addItem(image, "item 0");
        for (int i = 1; i < count; i++)
            list.addItem("item " + i);
        list.addActionJSCompatListener(e -> calls.addElement(e));
        // The list gets a 150 by 120 frame, and the key and scroll bar tests rely on 20 rows
        // overflowing it.
        frame = new EventFrame(list, 150, 120);
    }

    int y(int row) {
        return EventFrame.rowY(list, row);
    }

    @After
    public void tearDown() {
        // Each test calls show, so frame is set by the time this runs.
        frame.dispose();
    }

    @Test
    public void clickSelectsPostsListSelectAndNotifiesListeners() {
        show(false, 4);
        // x 60 keeps the click away from the left edge, which a click at x 5 uses to hit an item's
        // image.
        EventFrame.click(list, 60, y(2), 0);

        assertEquals(2, list.getSelectedIndex());
        assertEquals(Arrays.asList(Event.LIST_SELECT), frame.ids());
        assertEquals(Integer.valueOf(2), frame.last(Event.LIST_SELECT).arg);
        // A single click gives exactly one listener call, and that call carries the list itself as
        // its source.
        assertEquals(1, calls.size());
        assertEquals(10700, calls.elementAt(0).getID());
        assertSame(list, calls.elementAt(0).getSource());
    }

    @Test
    public void doubleClickPostsActionEventWithTheItem() {
        show(false, 4);
        // Two clicks form a double-click, whose ACTION_EVENT carries the item's text rather than
        // its index.
        EventFrame.clicks(list, 60, y(1), 0, 2);
        assertEquals("item 1", frame.last(Event.ACTION_EVENT).arg);
    }

    @Test
    public void clickOnAnImagePostsImageSelectBeforeListSelect() {
        show(false, 4);
        // Row 0 is the only row with an image, so a click at x 5 there posts the image event first
        // and then the usual list selection.
        EventFrame.click(list, 5, y(0), 0);
        assertEquals(Arrays.asList(ImageListBox.EVT_IMAGE_SELECT, Event.LIST_SELECT), frame.ids());

        // an item without an image
        frame.events.clear();
        EventFrame.click(list, 5, y(1), 0);
        assertEquals(Arrays.asList(Event.LIST_SELECT), frame.ids());
    }

    @Test
    public void shiftAndCtrlClicksExtendAndToggleInAMultipleSelectionList() {
        show(true, 5);
        EventFrame.click(list, 60, y(1), 0);
        // Shift extends from the anchor set by the plain click on row 1, giving rows 1 through 3.
        EventFrame.click(list, 60, y(3), InputEvent.SHIFT_MASK);
        assertArrayEquals(new int[] { 1, 2, 3 }, list.getSelectedIndexes());

        // Ctrl toggles a single row: removing 2 from {1,2,3} leaves {1,3}, and adding 4 then gives
        // {1,3,4}.
        EventFrame.click(list, 60, y(2), InputEvent.CTRL_MASK);
        assertArrayEquals(new int[] { 1, 3 }, list.getSelectedIndexes());
        EventFrame.click(list, 60, y(4), InputEvent.CTRL_MASK);
        assertArrayEquals(new int[] { 1, 3, 4 }, list.getSelectedIndexes());

        // ctrl-clicks that take rows out leave no anchor; the row left is still named
        EventFrame.click(list, 60, y(4), InputEvent.CTRL_MASK);
        // Row 4 and then row 1 are toggled off from {1,3,4}, leaving {3}.
        EventFrame.click(list, 60, y(1), InputEvent.CTRL_MASK);
        assertArrayEquals(new int[] { 3 }, list.getSelectedIndexes());

        // a shift-click without an anchor selects that row
        EventFrame.click(list, 60, y(0), InputEvent.SHIFT_MASK);
        assertArrayEquals(new int[] { 0 }, list.getSelectedIndexes());

        // a plain click leaves one row
        EventFrame.click(list, 60, y(2), 0);
        assertArrayEquals(new int[] { 2 }, list.getSelectedIndexes());
    }

    @Test
    public void dragExtendsTheSelectionInAMultipleSelectionList() {
        show(true, 5);
        // Button 1 stays held from the press through both drags, so the selection grows from row 1
        // down to row 3 before the release.
        EventFrame.mouse(list, MouseEvent.MOUSE_PRESSED, 60, y(1), InputEvent.BUTTON1_MASK);
        EventFrame.mouse(list, MouseEvent.MOUSE_DRAGGED, 60, y(2), InputEvent.BUTTON1_MASK);
        EventFrame.mouse(list, MouseEvent.MOUSE_DRAGGED, 60, y(3), InputEvent.BUTTON1_MASK);
        EventFrame.mouse(list, MouseEvent.MOUSE_RELEASED, 60, y(3), InputEvent.BUTTON1_MASK);
        assertArrayEquals(new int[] { 1, 2, 3 }, list.getSelectedIndexes());
    }

    @Test
    public void keysMoveTheSelectionWithinTheList() {
        // Twenty rows don't fit in the 120-pixel frame, which is why VK_END has to scroll the
        // view.
        show(false, 20);
        EventFrame.click(list, 60, y(0), 0);
        EventFrame.key(list, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertEquals(1, list.getSelectedIndex());
        assertEquals(Integer.valueOf(1), frame.last(Event.LIST_SELECT).arg);
        EventFrame.key(list, KeyEvent.KEY_PRESSED, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
        assertEquals(19, list.getSelectedIndex());
        assertTrue("the selection is scrolled into view", list.getTopRow() > 0);
        EventFrame.key(list, KeyEvent.KEY_PRESSED, KeyEvent.VK_PAGE_UP, KeyEvent.CHAR_UNDEFINED);
        // How far a page moves depends on how many rows are visible, so only the bounds are
        // checked.
        assertTrue(list.getSelectedIndex() < 19 && list.getSelectedIndex() > 0);
        EventFrame.key(list, KeyEvent.KEY_PRESSED, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
        assertEquals(0, list.getSelectedIndex());
        EventFrame.key(list, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        assertEquals("the first row stops the cursor", 0, list.getSelectedIndex());
    }

    @Test
    public void scrollBarsShowWhenItemsOverflowAndGoWhenCleared() {
        show(false, 3);
        // Children 0 and 1 are taken as the vertical and horizontal bars, and they are kept so the
        // same objects can be checked after clear.
        Component vBar = list.getComponent(0);
        Component hBar = list.getComponent(1);

        for (int i = 3; i < 20; i++)
            list.addItem("item " + i);
        list.addItem("an item far too wide to be shown in the list at once");
        // Lets the queued layout run before the bar sizes are read.
        EventFrame.idle();
        assertTrue(vBar.isVisible() && vBar.getWidth() > 0);
        assertTrue(hBar.isVisible() && hBar.getHeight() > 0);

        list.clear();
        EventFrame.idle();
        assertFalse(vBar.isVisible());
        assertFalse(hBar.isVisible());
        assertEquals(0, list.countItems());
    }

    @Test
    public void insertAndDeleteKeepTheSelectionOnItsItem() {
        show(false, 3);
        list.select(1);
        // Inserting at 0 moves "item 1" from index 1 to index 2, and the selection follows it.
        list.insertItem(0, null, "new", true);
        assertEquals("item 1", list.getSelectedItem());

        // Deleting "new" moves "item 1" back to index 1.
        list.delItem(0);
        assertEquals("item 1", list.getSelectedItem());
        // The range 0..0 removes only "item 0", leaving "item 1" selected at index 0.
        list.delItems(0, 0);
        assertEquals("item 1", list.getSelectedItem());

        // This deletes the selected item itself, so nothing stays selected and "item 2" moves up
        // to index 0.
        list.delItem(0);
        assertEquals(-1, list.getSelectedIndex());
        assertEquals("item 2", list.getItem(0));
    }
}
