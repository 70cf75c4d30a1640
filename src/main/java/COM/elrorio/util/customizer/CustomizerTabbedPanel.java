package COM.elrorio.util.customizer;

import java.awt.Button;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tabbed panel whose tab buttons show their panels when pressed.
 */
public class CustomizerTabbedPanel extends CustomizerBaseTabbedPanel implements ActionListener {

    public void addTabPanel(String title, boolean enabled, Panel panel) {
        // An index equal to the tab count appends.
        setTabPanel(title, enabled, panel, getTabCount());
    }

    /**
     * Puts the tab in place of the one at index.
     */
    public void setTabPanel(String title, boolean enabled, Panel panel, int index) {
        Button tab = new Button(title);

        tab.setEnabled(enabled);
        // Every tab button reports to this panel, and actionPerformed shows that button's panel.
        tab.addActionListener(this);
        setTab(tab, panel, index);
    }

    public void actionPerformed(ActionEvent evt) {
        // The pressed button's place among the tabs is also its panel's place in panels.
        showTab(tabs.indexOf(evt.getSource()));
    }
}
