/*
 * Tests a Calendar through its month ComboBox, its year SpinControl and clicks on its day grid.
 * show builds a fresh calendar and frame and clears the events recorded during construction.
 * assertDay then checks both getDate and the date in the latest ACTION_EVENT the calendar posted.
 * clickDay converts a day-grid column and row into pixel coordinates using the 200-pixel frame
 * height.
 */
package connect.widgetspro;

import static org.junit.Assert.*;

import connect.widgets.ComboBox;
import connect.widgets.EventFrame;
import connect.widgets.ImageListBox;
import connect.widgets.SpinControl;

import java.awt.Event;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

public class CalendarTest {
    Calendar calendar;
    EventFrame frame;
    ComboBox combo;
    SpinControl spin;

    void show(int year, int month, int day) {
        calendar = new Calendar(new Date(year - 1900, month, day));
        frame = new EventFrame(calendar, 250, 200);
        // The calendar's child 0 is used as the month combo and child 1 as the year spinner.
        combo = (ComboBox) calendar.getComponent(0);
        spin = (SpinControl) calendar.getComponent(1);
        // Cleared so that posted() sees only events caused by the test.
        frame.events.clear();
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    void pickMonth(int month) {
        ImageListBox list = (ImageListBox) combo.getComponent(0);
        // Clicking combo child 2 opens the list, and then the month's row is clicked.
        EventFrame.click(combo.getComponent(2), 5, 5, 0);
        EventFrame.click(list, 20, EventFrame.rowY(list, month), 0);
    }

    void spinYear(boolean up) {
        // Spinner child 1 steps the year up and child 2 steps it down.
        EventFrame.click(spin.getComponent(up ? 1 : 2), 5, 5, 0);
    }

    /**
     * A click in the day grid's cell: column 0 is Sunday, row 0 the month's first week.
     */
    void clickDay(int column, int row) {
        int top = ComboBox.needsPlatformHelp() ? 70 : 40;
        // With top 40, box is (200 - 40 - 16) / 7 = 20, and with top 70 it is 16. Row 0 sits one
        // box below top. For example, column 6 and row 2 give x = 16 + 186 + 15 = 217 and y = 40 +
        // 60 + 10 = 110.
        int box = (200 - top - 16) / 7;
        EventFrame.click(calendar, 16 + column * 31 + 15, top + box * (row + 1) + box / 2, 0);
    }

    Date posted() {
        // Searches backward so that the most recent date wins, and returns null if the calendar
        // posted nothing.
        for (int i = frame.events.size() - 1; i >= 0; i--) {
            Event e = frame.events.elementAt(i);
            if ((e.id == Event.ACTION_EVENT) && (e.target == calendar))
                return (Date) e.arg;
        }
        return null;
    }

    void assertDay(int year, int month, int day) {
        Date d = calendar.getDate();
        assertEquals(year, d.getYear() + 1900);
        assertEquals(month, d.getMonth());
        assertEquals(day, d.getDate());
        assertEquals(d, posted());
    }

    @Test
    public void monthFromTheComboAndYearFromTheSpinnerKeepTheDay() {
        show(2027, 0, 15);
        pickMonth(1);
        assertDay(2027, 1, 15);
        spinYear(true);
        assertDay(2028, 1, 15);
        // The combo still shows February after the year changes.
        assertEquals(1, combo.getSelectedIndex());
    }

    @Test
    public void aDayTheNewMonthLacksIsClampedToItsLastDay() {
        show(2028, 0, 31);
        // January 31 becomes February 29 in leap year 2028, and then February 28 in 2029.
        pickMonth(1);
        assertDay(2028, 1, 29);
        spinYear(true);
        assertDay(2029, 1, 28);
    }

    void show2(int year, int month, int day) {
        // show replaces frame, so the old one is disposed here because tearDown disposes only the
        // last frame.
        frame.dispose();
        show(year, month, day);
    }

    @Test
    public void theYearStopsAtTheSpinnersLimits() {
        show(9999, 5, 1);
        // Stepping past the spinner's limit leaves the year unchanged, both at the top and at the
        // bottom.
        spinYear(true);
        assertEquals(9999, calendar.getDate().getYear() + 1900);
        show2(1900, 5, 1);
        spinYear(false);
        assertEquals(1900, calendar.getDate().getYear() + 1900);
    }

    @Test
    public void aClickOnADaySelectsItAndPostsTheDate() {
        show(2027, 1, 10);                      // February 2027 starts on a Monday
        // With February 1 on a Monday, row 0 holds days 1 to 6 and row 2 holds days 14 to 20, so
        // column 6 is the 20th.
        clickDay(6, 2);
        assertDay(2027, 1, 20);

        // assertDay also requires the latest posted date to be May 1, so a date set from code must
        // be posted by the time the queue is idle.
        calendar.setDate(new Date(127, 4, 1));
        calendar.repaint();
        EventFrame.idle();
        assertDay(2027, 4, 1);
    }

    @Test
    public void aClickBeforeTheFirstOrAfterTheLastDayIsIgnored() {
        show(2027, 1, 10);
        // Column 0 of row 0 is the Sunday before the 1st. Column 3 of row 4 would be the 31st,
        // which February lacks.
        clickDay(0, 0);
        clickDay(3, 4);                         // the 28th is in column 0 of row 4
        assertEquals(new Date(127, 1, 10), calendar.getDate());
        assertNull(posted());
    }
}
