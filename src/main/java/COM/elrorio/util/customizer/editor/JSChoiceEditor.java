package COM.elrorio.util.customizer.editor;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Panel holding a caption label and a choice; the chosen item, the String given to addItem, is
 * reported to property change listeners.
 */
public class JSChoiceEditor extends Panel implements ItemListener {
    Choice choice;                              // the items to choose from
    Label label;                                // label to describe the choice
    PropertyChangeSupport support = new PropertyChangeSupport(this);

    public JSChoiceEditor() {
        // Fixed bounds inside 340 by 45: the label takes x 5 to 230 and the choice starts at x
        // 235.
        setLayout(null);
        choice = new Choice();
        choice.addItemListener(this);
        label = new Label();
        add(choice);
        choice.setBounds(235, 10, 100, 25);
        add(label);
        label.setBounds(5, 10, 225, 25);
        setBackground(Color.lightGray);
    }

    public void addItem(String s) {
        choice.addItem(s);
    }

    /**
     * A selection made from code fires no ItemEvent, so listeners hear nothing.
     */
    public void select(int index) {
        choice.select(index);
    }

    public void setLabel(String s) {
        label.setText(s);
    }

    public void itemStateChanged(ItemEvent evt) {
        // Reports getValue, so a subclass decides what is sent. A null old value makes it fire on
        // every change.
        support.firePropertyChange(new PropertyChangeEvent(this, "", null, getValue()));
    }

    /**
     * The value reported for the chosen item.
     */
    protected Object getValue() {
        // Returns null when the choice has nothing selected.
        return choice.getSelectedItem();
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
