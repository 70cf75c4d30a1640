/*
 * JUnit tests drive a ComboBox inside a shown EventFrame with real AWT mouse and key events,
 * reaching its list, edit field and arrow by child index. They check the field text, the
 * selection, whether the list is shown, the events posted to the frame and the listener calls kept
 * in calls. Every test starts from a fresh three-item combo built in setUp, and tearDown disposes
 * its frame.
 */
package connect.widgets;

import static org.junit.Assert.*;

import COM.elrorio.compat102.ActionJSCompatEvent;

import java.awt.Component;
import java.awt.Event;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ComboBoxTest {
    ComboBox combo;
    EventFrame frame;
    Vector<ActionJSCompatEvent> calls = new Vector<ActionJSCompatEvent>();
    ImageListBox list;
    TextField field;
    Component arrow;

    @Before
    public void setUp() {
        combo = new ComboBox(false, true);
        combo.addItem("apple");
        combo.addItem("apricot");
        combo.addItem("banana");
        // Keeps each listener call in order so the tests can count them and read their id and
        // source.
        combo.addActionJSCompatListener(e -> calls.addElement(e));
        frame = new EventFrame(combo, 150, 25);
        // Relies on ComboBox adding its children as list, field and arrow; another order breaks
        // these casts.
        list = (ImageListBox) combo.getComponent(0);
        field = (TextField) combo.getComponent(1);
        arrow = combo.getComponent(2);
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    @Test
    public void arrowDropsTheListAndAPickFillsTheFieldAndNotifies() {
        EventFrame.click(arrow, 5, 5, 0);
        assertTrue(list.isVisible());
        // Row 2 is the third item, "banana"; rowY reads the list's row geometry, so the list must
        // have been painted, which the arrow click's idle allows.
        EventFrame.click(list, 20, EventFrame.rowY(list, 2), 0);

        assertEquals("banana", field.getText());
        assertEquals("banana", combo.getText());
        assertFalse(list.isVisible());
        assertSame(combo, frame.last(Event.ACTION_EVENT).target);
        assertEquals(1, calls.size());
        assertEquals(19700, calls.elementAt(0).getID());
        assertSame(combo, calls.elementAt(0).getSource());

        // The first press drops the list again and the second closes it.
        EventFrame.click(arrow, 5, 5, 0);
        EventFrame.click(arrow, 5, 5, 0);
        assertFalse("a second press closes the list", list.isVisible());

        // at the parent's bottom edge the dropped list takes no room from the edit box
        combo.reshape(20, frame.size().height - 30, 150, 25);
        // Height before the drop, compared once the list is open.
        int iHeight = combo.size().height;
        EventFrame.click(arrow, 5, 5, 0);
        assertEquals(iHeight, combo.size().height);
    }

    @Test
    public void searchCompletesAPrefixAndRejectsAKeyThatMatchesNothing() {
        // Runs on the event thread; the caret is left after "apr", where the search reads the
        // typed prefix.
        EventFrame.onEdt(() -> { field.setText("apr"); field.select(3, 3); });
        EventFrame.key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_R, 'r');
        assertEquals("apricot", field.getText());
        assertEquals(1, combo.getSelectedIndex());
        // The event posted to the parent carries the chosen index as an Integer.
        assertEquals(Integer.valueOf(1), frame.last(Event.ACTION_EVENT).arg);

        // not editable: the text from before the keystroke comes back
        EventFrame.onEdt(() -> field.setText("ap"));
        // The press comes before the text changes, so the combo can keep "ap"; the setText in
        // between stands for the field taking the keystroke.
        EventFrame.key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_X, 'x');
        EventFrame.onEdt(() -> { field.setText("apx"); field.select(3, 3); });
        EventFrame.key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_X, 'x');
        assertEquals("ap", field.getText());
    }

    @Test
    public void selectsByIndexAndByText() {
        assertEquals("a read completes nothing", "", combo.getText());
        // -1 means nothing is selected.
        assertEquals(-1, combo.getSelectedIndex());
        combo.select(2);
        assertEquals("banana", field.getText());
        combo.select("apple");
        assertEquals("apple", field.getText());
        assertEquals(0, combo.getSelectedIndex());
    }

    @Test
    public void deletingEveryItemDisablesTheArrow() {
        EventFrame.click(arrow, 5, 5, 0);
        // With three items, 0 to 2 covers every one, as the asserts below depend on.
        combo.delItems(0, 2);
        assertFalse(arrow.isEnabled());
        assertFalse(list.isVisible());
        // A click on the disabled arrow must not drop the list.
        EventFrame.click(arrow, 5, 5, 0);
        assertFalse(list.isVisible());

        // Inserting into the empty combo enables the arrow again; the delete and addItem that
        // follow check that addItem does as well.
        combo.insertItem(0, null, "cherry", true);
        assertTrue(arrow.isEnabled());
        combo.delItem(0);
        combo.addItem("cherry");
        assertTrue(arrow.isEnabled());
    }
}
