/*
 * A month-view date picker panel: a month combo box and a year spinner sit above a seven-column
 * grid with a header row of day letters and six week rows, and the chosen day is kept in dCurrent.
 * A mouse click in handleEvent only records the clicked grid cell and asks for a repaint. paint
 * then maps that cell to a day number, moves the highlight and updates dCurrent, and when the date
 * differs from the last one reported it posts an ACTION_EVENT carrying the Date to the parent.
 * Combo and spinner actions rebuild dCurrent for the new month or year and clamp the day to that
 * month's length. The grid metrics, the first weekday, the last day's cell and the highlighted day
 * are fields that handleEvent and paint hand to each other.
 */
package connect.widgetspro;

import connect.widgets.ComboBox;
import connect.widgets.SpinControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Date;

import sunw.io.Serializable;

public class Calendar extends Panel implements Serializable {
    private ComboBox combo;
    /**
     * Set from the combo box; when true the layout uses a smaller plain font, a lower grid (topRow
     * 70 instead of 40) and larger text offsets.
     */
    private boolean bNeedsPlatformHelp;
    private SpinControl sc;
    /**
     * The selected date; dLast is the value last reported to the parent, so paint posts an event
     * only when the two differ.
     */
    private Date dCurrent;
    private Date dLast;
    private Color selectedColor;
    private String[][] cal;
    /**
     * dateSelectedx/y hold a pending click cell (column 0–6, week row 0–5) or -1; maxMonthx/y hold
     * the cell of the month's last day from the previous paint; firstDay is the weekday of the 1st
     * (0 = Sunday) or -1 to recompute; lastSelectedDate is the highlighted day or -1; the rest are
     * layout offsets set per mode.
     */
    private int dateSelectedx = -1, dateSelectedy = -1, lastSelectedDate = -1, maxMonthx = -1, maxMonthy = -1, firstDay = -1,
            topRow = -1, selectHeight = -1, centerNumber = -1, heightAdjust = -1, numberAdjust = -1;

    public Calendar() {
        this(new Date());
    }

    public Calendar(Date date) {
        setBackground(Color.lightGray);
        setLayout(null);

        dCurrent = date;
        dLast = dCurrent;

        combo = new ComboBox();
        combo.addItem("January");
        combo.addItem("February");
        combo.addItem("March");
        combo.addItem("April");
        combo.addItem("May");
        combo.addItem("June");
        combo.addItem("July");
        combo.addItem("August");
        combo.addItem("September");
        combo.addItem("October");
        combo.addItem("November");
        combo.addItem("December");
        add(combo);

        // The spinner works in full years while Date.getYear counts from 1900, hence the +1900
        // here and the -1900 when it is read back.
        sc = new SpinControl(1900, 9999, 1900 + dCurrent.getYear(), false);

        add(sc);
        // Combo indices 0–11 match Date.getMonth, so the month is selected and read back by index.
        combo.select(dCurrent.getMonth());
        selectedColor = Color.blue;

        bNeedsPlatformHelp = combo.needsPlatformHelp();

        if (bNeedsPlatformHelp)
            setFont(new Font("Dialog", Font.PLAIN, 9));

        else
            setFont(new Font("Dialog", Font.BOLD, 10));

    }

    public Date getDate() {
        return dCurrent;
    }

    public void setDate(Date date) {
        dCurrent = date;
        // Recording the day makes the next paint highlight it; the caller must repaint, as this
        // method does not.
        lastSelectedDate = dCurrent.getDate();
        sc.setValue(dCurrent.getYear() + 1900);
        combo.select(dCurrent.getMonth());
    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(Color selColor) {
        selectedColor = selColor;
    }

    public boolean handleEvent(Event e) {
        switch (e.id) {
            case Event.MOUSE_DOWN: {
                int tRow, tBoxHeight, tBoxWidth;

                // These values match the ones paint sets, so the hit test lines up with the drawn
                // grid.
                if (bNeedsPlatformHelp) {
                    tRow = 70;
                    centerNumber = 14;
                    heightAdjust = 6;
                    numberAdjust = 6;

                } else {
                    tRow = 40;
                    centerNumber = 12;
                    heightAdjust = 2;
                    numberAdjust = 0;
                }

                Rectangle r = bounds();

                // top row = combo + spincontrol
                // need 7 boxes down: one header row plus six weeks
                // main border of 2 extra pixels all the way around
                tBoxHeight = (r.height - tRow - 16) / 7; // header boxes + six
                // weeks per month +
                // border
                tBoxWidth = (r.width - 32) / 7; // 7 days per week + border

                // Only clicks inside the week rows, below the header row, count. With those sizes
                // a click at (80,100) gives column (80-16)/31 = 2 and row (100-40-20)/20 = 2, the
                // third week's Tuesday; the repaint does the actual selecting.
                if (e.x >= 15 && e.x < (r.width - 15) && e.y >= (tRow + tBoxHeight) && e.y < (r.height - 14)) {
                    dateSelectedx = (e.x - 16) / tBoxWidth;
                    dateSelectedy = ((e.y - tRow - tBoxHeight) / tBoxHeight);
                    repaint();
                    firstDay = -1;
                }
            }
                break;

            case Event.ACTION_EVENT:

                if (e.target instanceof ComboBox) {

                    int day, month, year;

                    day = dCurrent.getDate();
                    // The day and year are kept and the new month is taken. If that day does not
                    // exist in the month, Date rolls into the next one, so the loop steps the day
                    // back: January 31 to February gives March 3 in a non-leap year, then 30, 29,
                    // 28 until the month is February. Clearing lastSelectedDate makes paint
                    // highlight the clamped day.
                    month = combo.getSelectedIndex();

                    year = dCurrent.getYear();
                    dCurrent = new Date(year, month, day);
                    while (dCurrent.getMonth() != month) {
                        dCurrent = new Date(year, month, --day);
                        lastSelectedDate = -1;
                    }

                    // The first weekday changes with the month, so paint is made to recompute it.
                    firstDay = -1;
                    repaint();
                }

                if (e.target instanceof SpinControl) {
                    int day, month, year;

                    day = dCurrent.getDate();
                    month = dCurrent.getMonth();
                    // A year change is clamped the same way: February 29 moved to a non-leap year
                    // becomes March 1 and steps back to February 28.
                    year = sc.getCurrent() - 1900;

                    dCurrent = new Date(year, month, day);
                    while (dCurrent.getMonth() != month) {
                        dCurrent = new Date(year, month, --day);
                        lastSelectedDate = -1;
                    }
                    firstDay = -1;

                    repaint();

                }

                break;

        } // end switch
        return super.handleEvent(e);

    } // end Handle Event

    /**
     * Gregorian rule: multiples of 4, except century years that are not multiples of 400.
     * Callers pass full years, not years counted from 1900.
     */
    boolean isLeapYear(int year) {
        if (((year % 4) == 0) && ((year % 100) != 0 || (year % 400) == 0))
            return true;

        else
            return false;
    }

    /**
     * Skips the default clear, so a repaint after a click can redraw only the changed day cells
     * over the existing grid.
     */
    public void update(Graphics g) {

        paint(g);

    }

    @SuppressWarnings("deprecation")
    public void paint(Graphics g) {

        FontMetrics fm = getFontMetrics(getFont());
        Rectangle r = bounds();
        int xc, yc, startx, headerBaseline;

        // Places the combo box and spinner and sets the row metrics on every paint, so a resize is
        // picked up.
        if (bNeedsPlatformHelp) {
            combo.reshape(12, 20, 100, 34);
            sc.reshape(r.width - 90, 20, 80, 34);
            topRow = 70;

            selectHeight = fm.getHeight() + 2;
            centerNumber = 14;
            heightAdjust = 6;
            numberAdjust = 6;

        } else {
            combo.reshape(12, 10, 100, 25);
            sc.reshape(r.width - 90, 10, 80, 25);
            topRow = 40;

            selectHeight = fm.getHeight();
            centerNumber = 12;
            heightAdjust = 2;
            numberAdjust = 0;
        }

        // xc is the column width; column s (1–7) is centred on s*xc, where the day letters and
        // numbers are centred.
        xc = (r.width - 32) / 7; // 7 days per week + border

        // top row = combo + spincontrol
        // need 7 boxes down: one header row plus six weeks
        // main border of 2 extra pixels all the way around
        yc = (r.height - topRow - 16) / 7; // header boxes + six weeks per month +
        // border
        startx = xc - fm.stringWidth("S") / 2;
        headerBaseline = topRow + centerNumber; // this is to get the days to be in the center

        // The frame and header are drawn only on a full repaint; after a click (dateSelectedx set)
        // they are left as they are.
        if (dateSelectedx < 0) { // this is where the calendar is drawn - that
            // is the lines and day-of-week letters

            g.setColor(Color.black);
            // Black top and left edges, with light gray and white bottom and right edges, give a
            // sunken frame.
            g.drawLine(15, topRow, r.width - 17, topRow);
            g.setColor(Color.lightGray);
            g.drawLine(15, topRow + (7 * yc), r.width - 18, topRow + (7 * yc));

            g.setColor(Color.white);
            g.drawLine(16, topRow + 1 + (7 * yc), r.width - 17, (topRow + 1 + (7 * yc)));

            g.setColor(Color.black);
            g.drawLine(15, topRow, 15, (topRow + (7 * yc)));
            g.setColor(Color.lightGray);
            g.drawLine((r.width - 17), topRow, (r.width - 17), topRow + (7 * yc));

            g.setColor(Color.white);
            g.drawLine((r.width - 16), topRow, (r.width - 16), topRow + (7 * yc));

            // A white fill for the six week rows, then a gray header strip with white day letters.
            g.fillRect(16, topRow + yc, r.width - 33, (yc * 6) + 1);
            g.setColor(Color.gray);
            g.fillRect(16, topRow + 1, r.width - 32, yc - 2);
            g.setColor(Color.white);
            g.drawString("S", startx, headerBaseline - 1);
            g.drawString("M", 2 * xc - fm.stringWidth("M") / 2, headerBaseline - 1);
            g.drawString("T", (3 * xc) - fm.stringWidth("T") / 2, headerBaseline - 1);
            g.drawString("W", (4 * xc) - fm.stringWidth("W") / 2, headerBaseline - 1);
            g.drawString("T", (5 * xc) - fm.stringWidth("T") / 2, headerBaseline - 1);
            g.drawString("F", (6 * xc) - fm.stringWidth("F") / 2, headerBaseline - 1);
            g.drawString("S", 7 * xc - fm.stringWidth("S") / 2, headerBaseline - 1);

        } // end if

        Date sdDate = new Date(dCurrent.getYear(), dCurrent.getMonth(), 1);
        Date dBegin = new Date(dCurrent.getYear(), dCurrent.getMonth(), 1);

        // The weekday of the 1st; the cells of row 0 before it stay empty.
        if (firstDay < 0)
            firstDay = dBegin.getDay();

        int ldd = -1, dom = 1, tcounter = -1, cmonth = dCurrent.getMonth() + 1;

        // ldd is the day to highlight: dCurrent's day when nothing is highlighted yet, the
        // previous highlight on a full repaint, and -1 after a click so the old highlight is
        // cleared instead.
        if (lastSelectedDate < 1)
            ldd = dCurrent.getDate();
        else if (dateSelectedx < 0)
            ldd = lastSelectedDate; // to preserve the selected date through
        // different months
        g.setColor(Color.black);

        days:
        for (int s1 = 0; s1 < 6; s1++) {
            for (int s2 = 0; s2 < 7; s2++) {
                // maxMonthx/y come from the previous paint, so a click past the month's last day
                // cancels the click and stops drawing. Before any paint they are -1, so every
                // click is dropped.
                if (maxMonthy < dateSelectedy || maxMonthy == dateSelectedy && maxMonthx < dateSelectedx) {
                    dateSelectedx = -1;
                    dateSelectedy = -1;
                    break days;
                } else if (s1 == 0 && s2 < firstDay) {
                    // a click on an empty cell before the first day selects nothing
                    if (dateSelectedx == s2 && dateSelectedy == s1) {
                        dateSelectedx = -1;
                        dateSelectedy = -1;
                        break days;
                    }
                } else {
                    // Numbers are centred on the column like the letters; ystart moves down by yc
                    // for each week, one row below the header.
                    int xstart = ((s2 + 1) * xc) - (fm.stringWidth(Integer.toString(dom)) / 2);
                    int ystart = (topRow + heightAdjust + 4) + numberAdjust + ((s1 + 2) * yc - fm.getHeight());

                    // A plain day on a full repaint; after a click, days that did not change are
                    // not redrawn.
                    if (dateSelectedx < 0 && ldd != dom) {

                        if (dom < 10) {
                            g.drawString(Integer.toString(dom), xstart, ystart);
                        } else {
                            g.drawString(Integer.toString(dom), xstart, ystart);
                        }

                    } else if (dateSelectedx == s2 && dateSelectedy == s1 || ldd == dom) {

                        // The clicked cell, or the day to keep highlighted, is filled with
                        // selectedColor and written in white; a click also makes that day the new
                        // dCurrent, at 20:00.
                        if (dateSelectedx == s2 && dateSelectedy == s1) {
                            dCurrent = new Date(dCurrent.getYear(), dCurrent.getMonth(), dom, 20, 0);
                        }
                        g.setColor(selectedColor);

                        if (dom < 10) {
                            g.fillRect(xstart, ystart - selectHeight + heightAdjust,
                                        fm.stringWidth(Integer.toString(dom)) + 2, selectHeight);
                        } else {
                            g.fillRect(xstart, ystart - selectHeight + heightAdjust, fm.stringWidth(Integer.toString(dom)),
                                        selectHeight);
                        }

                        g.setColor(Color.white);

                        if (dom < 10) {
                            g.drawString(Integer.toString(dom), xstart, ystart);
                        } else {
                            g.drawString(Integer.toString(dom), xstart, ystart);
                        }

                        tcounter = dom; // this gets around the change of month
                        // while preserving the currect date
                        g.setColor(Color.black);

                    } else if (dom == lastSelectedDate) {

                        // The previously highlighted day, when it is not the one being selected,
                        // is redrawn as a white cell with black text, and the old highlight is
                        // dropped.
                        g.setColor(Color.white);

                        if (dom < 10) {
                            g.fillRect(xstart, ystart - selectHeight + heightAdjust,
                                        fm.stringWidth(Integer.toString(dom)) + 2, selectHeight);

                        } else {
                            g.fillRect(xstart, ystart - selectHeight + heightAdjust, fm.stringWidth(Integer.toString(dom)),
                                        selectHeight);
                        }

                        g.setColor(Color.black);

                        if (dom < 10) {
                            g.drawString(Integer.toString(dom), xstart, ystart);
                        } else {
                            g.drawString(Integer.toString(lastSelectedDate), xstart, ystart);
                        }

                        lastSelectedDate = -1;
                    }

                    // Stops after the month's last day and records its cell for the next click
                    // test. April, June, September and November stop at 30; February stops at 28
                    // in non-leap years through the last test and otherwise at 29.
                    if (dom >= 31) {
                        maxMonthx = s2;
                        maxMonthy = s1;
                        break days;
                    } else if (dom >= 30 && (cmonth == 4 || cmonth == 6 || cmonth == 9 || cmonth == 11)) {

                        maxMonthx = s2;
                        maxMonthy = s1;
                        break days;
                    } else if (dom >= 29 && cmonth == 2) {

                        maxMonthx = s2;
                        maxMonthy = s1;
                        break days;
                    }

                    else if (dom >= 28 && cmonth == 2 && !isLeapYear(dCurrent.getYear() + 1900)) {
                        maxMonthx = s2;
                        maxMonthy = s1;
                        break days;
                    }

                    ++dom;
                }
            }
        }

        // If the click cleared the old highlight, the day highlighted in this pass becomes
        // lastSelectedDate.
        if (lastSelectedDate < 0)
            lastSelectedDate = tcounter;

        // The click is used up, so the next repaint is a full one.
        dateSelectedx = -1;
        dateSelectedy = -1;

        // Date.equals compares time values, so a newly clicked day (set to 20:00) or a clamped
        // month or year change is posted to the parent with dCurrent as the event argument.
        if (!dLast.equals(dCurrent)) {
            dLast = dCurrent;
            Component c;
            if ((c = getParent()) != null) {
                c.postEvent(new Event(this, Event.ACTION_EVENT, dCurrent));
            }
        }
    }

    /**
     * A fixed 250x200 for both the old and the new size API; the minimum size is the same.
     */
    public Dimension preferredSize() {
        return getPreferredSizeImpl();
    }

    // same as preferredSize but for the newer API
    public Dimension getPreferredSize() {
        return getPreferredSizeImpl();
    }

    private Dimension getPreferredSizeImpl() {
        return (new Dimension(250, 200));
    }

    public Dimension minimumSize() {
        return getMinimumSizeImpl();
    }

    // same as minimumSize but for the newer API
    public Dimension getMinimumSize() {
        return getMinimumSizeImpl();
    }

    private Dimension getMinimumSizeImpl() {
        return (new Dimension(250, 200));
    }

}
