/*
 * A three-tab property editor for a Calendar bean: one tab for the date, one for size, visibility
 * and colors, and one labelled panel. setObject receives the bean, builds each editor seeded with
 * the bean's current values and registers this object as the listener of each editor. When an
 * editor changes, propertyChange finds which editor fired and applies that value to the bean
 * through its setters. All labels and error messages come from a resource bundle loaded once for
 * the class.
 */
package connect.widgetspro;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSDateEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.ResourceBundle;

public class CalendarCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener,
        ActionListener {
    /**
     * Keeps the listeners registered through the Customizer interface.
     */
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private Calendar target;

    private Panel tab1, tab2;

    private ElroRioCustomizerPanel tab3;

    private JSChoiceEditor tab2Visible;
    private JSStringEditor tab2Width, tab2Height;
    private JSDateEditor tab1SetDate;
    private JSColorEditor tab2SelectionColor, tab2BackgroundColor;

    /**
     * Shared by all instances; if loading fails, only a message is printed and res stays null, so
     * every label lookup in setObject needs the bundle to be present.
     */
    private static ResourceBundle res = null;

    static {
        try {
            res = ResourceBundle.getBundle("connect.widgetspro.VJCalendarDesignTimeMsgs");
        } catch (Exception e) {
            System.out.println("Error getting resource bundle");
        }
    }

    public CalendarCustomizer() {
    }

    /**
     * Must run before any editor event, since propertyChange writes to target.
     */
    public void setObject(Object bean) {
        target = (Calendar) bean;

        setBackground(Color.lightGray);

        tab1 = new Panel();

        tab1SetDate = new JSDateEditor();
        tab1SetDate.addPropertyChangeListener(this);

        tab1SetDate.setLabel(res.getString("date"));

        tab1.add(tab1SetDate);

        tab2 = new Panel();

        tab2Width = new JSStringEditor();
        tab2Width.addPropertyChangeListener(this);
        tab2Width.setLabel(res.getString("width"));
        tab2Width.setText(Integer.toString(target.getBounds().width));

        tab2Height = new JSStringEditor();
        tab2Height.addPropertyChangeListener(this);
        tab2Height.setLabel(res.getString("height"));
        tab2Height.setText(Integer.toString(target.getBounds().height));

        tab2Visible = new JSChoiceEditor();
        tab2Visible.addPropertyChangeListener(this);
        tab2Visible.setLabel(res.getString("show"));
        tab2Visible.addItem(res.getString("yes"));
        tab2Visible.addItem(res.getString("no"));

        // Choice index 0 is the yes item and 1 is the no item, in the order they were added.
        if (target.isVisible()) {
            tab2Visible.select(0);
        } else {
            tab2Visible.select(1);
        }

        tab2SelectionColor = new JSColorEditor();
        tab2SelectionColor.addPropertyChangeListener(this);
        tab2SelectionColor.setLabel(res.getString("selection"));
        tab2SelectionColor.setColor(target.getSelectedColor());

        tab2BackgroundColor = new JSColorEditor();
        tab2BackgroundColor.addPropertyChangeListener(this);
        tab2BackgroundColor.setLabel(res.getString("background"));
        tab2BackgroundColor.setColor(target.getBackground());

        tab2.add(tab2Width);
        tab2.add(tab2Height);
        tab2.add(tab2Visible);
        tab2.add(tab2SelectionColor);
        tab2.add(tab2BackgroundColor);

        tab3 = new ElroRioCustomizerPanel();
        tab3.setTopLabel(res.getString("topLabel"));
        tab3.setBottomLabel(res.getString("bottomLabel"));

        // Tabs appear in the order added: date, standard properties, then the labelled panel.
        addTabPanel(res.getString("calendar"), true, tab1);
        addTabPanel(res.getString("standard"), true, tab2);
        addTabPanel(res.getString("elrorio"), true, tab3);

        tab1.setVisible(true);
        tab2.setVisible(true);
        tab3.setVisible(true);
        setVisible(true);
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        support.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        support.removePropertyChangeListener(pcl);
    }

    public void propertyChange(PropertyChangeEvent pce) {
        // Each branch applies the value of the one editor that fired to the bean.
        if (pce.getSource() == tab1SetDate) {
            try {
                // The text is parsed by the deprecated Date(String) constructor; text it cannot
                // parse throws, only an error is printed, and the bean's date is left unchanged.
                // Calendar.setDate does not repaint, hence the repaint here.
                target.setDate(new Date(tab1SetDate.getText()));
                target.repaint();
            } catch (Exception e) {
                System.err.println(res.getString("dateError"));
            }
        } else if (pce.getSource() == tab2Width) {
            if (pce.getNewValue() != null) {
                try {
                    // Changes only the width and keeps the current height: entering 300 for a
                    // 250x200 bean gives 300x200. Non-numeric text is reported and ignored.
                    target.setSize(Integer.parseInt((String) pce.getNewValue()), target.getBounds().height);
                } catch (NumberFormatException e) {
                    System.err.println(res.getString("widthError"));
                }
            }
        } else if (pce.getSource() == tab2Height) {
            if (pce.getNewValue() != null) {
                try {
                    target.setSize(target.getBounds().width, Integer.parseInt((String) pce.getNewValue()));
                } catch (NumberFormatException e) {
                    System.err.println(res.getString("heightError"));
                }
            }
        } else if (pce.getSource() == tab2Visible) {
            if (pce.getNewValue() == res.getString("yes")) {
                target.setVisible(true);
            } else {
                target.setVisible(false);
            }
        } else if (pce.getSource() == tab2SelectionColor) {
            // paint reads the selection color each time it draws, so a repaint shows the new color
            // at once.
            target.setSelectedColor((Color) pce.getNewValue());
            target.repaint();
        } else if (pce.getSource() == tab2BackgroundColor) {
            target.setBackground((Color) pce.getNewValue());
        }
    }

    /**
     * A fixed 350x300; the preferred size is the same.
     */
    public Dimension getMinimumSize() {
        return new Dimension(350, 300);
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

}
