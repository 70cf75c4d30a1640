/*
 * Wraps one Checkbox in a grey panel of fixed size and turns each of its item events into a
 * PropertyChangeEvent whose new value is the box's state as a Boolean, so a customizer hears
 * changes through the listener methods.
 */
package COM.elrorio.util.customizer.editor;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Panel holding a check box with its caption; the box's new state is reported to property change
 * listeners as a Boolean.
 */
public class JSCheckboxEditor extends Panel implements ItemListener {
    Checkbox box;                               // the state and its caption
    PropertyChangeSupport support = new PropertyChangeSupport(this);

    public JSCheckboxEditor() {
        // Null layout, so setBounds fixes the box inside the 340 by 45 preferred size.
        setLayout(null);
        box = new Checkbox();
        box.addItemListener(this);
        add(box);
        box.setBounds(5, 10, 225, 25);
        setBackground(Color.lightGray);
    }

    public void setState(boolean b) {
        // AWT does not fire item events for a state set from code, so listeners hear only user
        // clicks.
        box.setState(b);
    }

    public void setLabel(String s) {
        box.setLabel(s);
    }

    public void itemStateChanged(ItemEvent evt) {
        // The old value is null, so PropertyChangeSupport never takes old and new for equal and
        // reports every toggle.
        support.firePropertyChange(new PropertyChangeEvent(this, "", null, new Boolean(box.getState())));
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    public Dimension getPreferredSize() {
        return new Dimension(340, 45);
    }
}
