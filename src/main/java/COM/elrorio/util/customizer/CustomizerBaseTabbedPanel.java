package COM.elrorio.util.customizer;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.util.Vector;

/**
 * Panel with a row of tab buttons along the top and the shown tab's panel below them; the first
 * tab is shown at first. It lays out its own children, whatever its layout manager.
 */
public class CustomizerBaseTabbedPanel extends Panel {
    protected Vector    tabs = new Vector();        // tab buttons
    protected Vector    panels = new Vector();      // tab panels, in the order of the buttons
    private int         iShown = 0;                 // index of the shown tab
    private Panel       shown;                      // the shown panel, the only one added
    private int         iTabHeight = 25;

    /**
     * Puts the tab at index in place of the tab there, or adds it when index is the tab count.
     */
    protected void setTab(Button tab, Panel panel, int index) {
        // An index past the count also appends, and a negative index fails in elementAt. A
        // replaced panel that was shown is swapped out by showTab below.
        if (index < tabs.size()) {
            remove((Component) tabs.elementAt(index));
            tabs.setElementAt(tab, index);
            panels.setElementAt(panel, index);
        } else {
            tabs.addElement(tab);
            panels.addElement(panel);
        }
        // Called on every set, so the first tab set becomes the shown one, since iShown starts at
        // 0.
        add(tab);
        showTab(iShown);
    }

    public Panel getTabPanel(int index) {
        return (Panel) panels.elementAt(index);
    }

    public int getTabCount() {
        return panels.size();
    }

    /**
     * Only one panel is ever a child: the panel shown before is removed first.
     */
    public void showTab(int index) {
        if (shown != null)
            remove(shown);
        iShown = index;
        shown = getTabPanel(index);
        add(shown);
        // Validating runs layout, which gives the new panel its bounds.
        validate();
    }

    public synchronized void layout() {
        Dimension size = size();
        int n = tabs.size();

        for (int i = 0; i < n; i++)
            ((Component) tabs.elementAt(i)).reshape(i * size.width / n, 0, size.width / n, iTabHeight);
        if (shown != null)
            shown.reshape(0, iTabHeight, size.width, size.height - iTabHeight);
    }
}
