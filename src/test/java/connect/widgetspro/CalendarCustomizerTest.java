/*
 * Opens a CalendarCustomizer on a live Calendar and checks that its tabs and editors change the
 * calendar. setUp shows both in EventFrames and captures System.err, where the customizer reports
 * bad input. A test moves through the customizer as a user would: type switches to a tab and
 * commits text by Enter or by focus loss, and pick fires a Choice or Checkbox change. editor reads
 * the panels of the tab at index 1. tabTitles, pressTab and pick are static so that VJCalendarTest
 * can reuse them.
 */
package connect.widgetspro;

import static org.junit.Assert.*;

import connect.widgets.EventFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CalendarCustomizerTest {
    /**
     * Shared with VJCalendarTest, so both compare tab titles and messages against the same bundle
     * text.
     */
    static ResourceBundle res = ResourceBundle.getBundle("connect.widgetspro.VJCalendarDesignTimeMsgs");
    Calendar calendar;
    CalendarCustomizer customizer;
    EventFrame frame;
    EventFrame customizerFrame;
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream systemErr = System.err;

    @Before
    public void setUp() {
        // The deprecated Date constructor counts years from 1900 and months from 0, so this is
        // February 10, 2027.
        calendar = new Calendar(new Date(127, 1, 10));
        // The frame gives the calendar a size of 250 by 200, which badInput expects to remain
        // unchanged.
        frame = new EventFrame(calendar, 250, 200);
        customizer = new CalendarCustomizer();
        customizer.setObject(calendar);
        customizerFrame = new EventFrame(customizer, 350, 300);
        // Bad edits print their messages here, and tearDown restores the original stream.
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void tearDown() {
        // Restored first, so later tests don't write into this capture buffer.
        System.setErr(systemErr);
        frame.dispose();
        customizerFrame.dispose();
    }

    /**
     * The tab buttons' titles, left to right.
     */
    static String[] tabTitles(Container tabbed) {
        Button[] tabs = Arrays.stream(tabbed.getComponents()).filter(c -> c instanceof Button).toArray(Button[]::new);
        // Sorting by x gives the titles in screen order, whatever order the container keeps its
        // children in.
        Arrays.sort(tabs, Comparator.comparingInt(Component::getX));
        return Arrays.stream(tabs).map(Button::getLabel).toArray(String[]::new);
    }

    static void pressTab(Container tabbed, String title) {
        for (Component c : tabbed.getComponents())
            if ((c instanceof Button) && ((Button) c).getLabel().equals(title))
                EventFrame.onEdt(() -> c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, title)));
        EventFrame.idle();
    }

    /**
     * What a user's pick does in a Choice or a Checkbox editor.
     */
    static void pick(Panel editor, int index) {
        Component field = editor.getComponent(0);
        // Calling select or setState from code posts no ItemEvent in AWT, so the event is
        // dispatched by hand. For a Checkbox, index 1 means checked.
        EventFrame.onEdt(() -> {
            if (field instanceof Choice)
                ((Choice) field).select(index);
            else
                ((Checkbox) field).setState(index == 1);
            field.dispatchEvent(new ItemEvent((ItemSelectable) field, ItemEvent.ITEM_STATE_CHANGED, field, ItemEvent.SELECTED));
        });
    }

    /**
     * Types the text into a text editor and leaves it with Enter, or by moving the focus away.
     */
    void type(int tab, int editor, String text, boolean bEnter) {
        // Tab 0 is the "calendar" tab, and any other number selects "standard".
        pressTab(customizer, res.getString((tab == 0) ? "calendar" : "standard"));
        // The editor panel's first child is its text field.
        TextField field = (TextField) ((Container) customizer.getTabPanel(tab).getComponent(editor)).getComponent(0);
        EventFrame.onEdt(() -> field.setText(text));
        if (bEnter)
            EventFrame.key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_ENTER, '\n');
        else {
            // Moving focus into the field and then out to the panel commits the text through focus
            // loss instead of Enter.
            field.requestFocus();
            EventFrame.idle();
            customizer.getTabPanel(tab).requestFocus();
            EventFrame.idle();
        }
    }

    Panel editor(int index) {
        return (Panel) customizer.getTabPanel(1).getComponent(index);
    }

    @Test
    public void beanInfoGivesTheCustomizerAndBothIcons() throws Exception {
        BeanInfo info = Introspector.getBeanInfo(Calendar.class);
        assertSame(CalendarCustomizer.class, info.getBeanDescriptor().getCustomizerClass());
        assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
        assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_32x32));
    }

    @Test
    public void tabsShowTheirPanels() {
        assertArrayEquals(new String[] { res.getString("calendar"), res.getString("standard"), res.getString("elrorio") },
                tabTitles(customizer));
        assertTrue(customizer.getTabPanel(0).isShowing());
        pressTab(customizer, res.getString("standard"));
        assertTrue(customizer.getTabPanel(1).isShowing());
        assertFalse(customizer.getTabPanel(0).isShowing());
    }

    @Test
    public void editsChangeTheCalendar() {
        // The typed text must parse to the same day as Date(127, 2, 3), which is March 3, 2027.
        type(0, 0, "March 3, 2027", true);
        assertEquals(new Date(127, 2, 3), calendar.getDate());

        type(1, 0, "300", true);
        // The height is committed by focus loss, which checks the second path through type.
        type(1, 1, "180", false);
        assertEquals(300, calendar.getWidth());
        assertEquals(180, calendar.getHeight());

        // On this editor, pick 1 hides the calendar and pick 0 shows it again.
        pick(editor(2), 1);
        assertFalse(calendar.isVisible());
        pick(editor(2), 0);
        assertTrue(calendar.isVisible());

        // These Choice indexes map to the colors asserted next.
        pick(editor(3), 10);
        assertEquals(Color.red, calendar.getSelectedColor());
        pick(editor(4), 12);
        assertEquals(Color.yellow, calendar.getBackground());
        // None of the edits above printed an error.
        assertEquals("", err.toString());
    }

    @Test
    public void badInputPrintsItsMessageAndChangesNothing() {
        type(0, 0, "no date", true);
        // Each bad value prints its own bundle message on a separate line, in the order the values
        // were typed, and leaves its property unchanged.
        type(1, 0, "wide", true);
        type(1, 1, "tall", true);
        assertEquals(new Date(127, 1, 10), calendar.getDate());
        assertEquals(250, calendar.getWidth());
        assertEquals(200, calendar.getHeight());
        assertEquals(Arrays.asList(res.getString("dateError"), res.getString("widthError"), res.getString("heightError")),
                Arrays.asList(err.toString().trim().split("\\R")));
    }
}
