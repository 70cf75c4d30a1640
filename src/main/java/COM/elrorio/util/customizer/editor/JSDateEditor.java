/*
 * Shows a label beside a date text field in a fixed 340 by 45 panel. Whenever Enter is released in
 * the field, or the field loses focus, it sends the field's text to property change listeners. The
 * panel listens to its own field for keys and focus. It selects all the text when the field gains
 * focus and after Enter, so the next typing replaces it. Listeners sit in a Vector created on
 * first add and are called from a copy of it.
 */
package COM.elrorio.util.customizer.editor;

import COM.elrorio.util.customizer.CustomizerDateTextField;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class JSDateEditor extends Panel implements KeyListener, FocusListener {
    CustomizerDateTextField tf;                 // date string textfield
    Label label;                                // label to describe date string
    Vector listeners;                           // property change listeners
    
    public JSDateEditor() {
        // Absolute layout: the label covers x 5 to 230 and the field x 235 to 335, both inside the
        // 340-wide preferred size.
        setLayout(null);
        tf = new CustomizerDateTextField();
        tf.addKeyListener(this);
        tf.addFocusListener(this);
        label = new Label();
        add(tf);
        tf.setBounds(235, 10, 100, 25);
        add(label);
        label.setBounds(5, 10, 225, 25);
        setBackground(Color.lightGray);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        setVisible(true);
    }
    
    public String getText() {
       return tf.getText();
    }

    public void setText(String s) {
       tf.setText(s);
    }
    
    public void setLabel(String s) {
       label.setText(s);
    }

    /**
     * Only the field is disabled; the panel and the label keep their state.
     */
    public void setEnabled(boolean b) {
       tf.setEnabled(b);
    }
    
    public void keyPressed(KeyEvent evt) {}
    
    public void keyTyped(KeyEvent evt) {}
            
    public void keyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Each event has an empty property name and a null old value, so listeners get just
            // the current text. One is sent even if the text did not change.
            processPropertyChangeEvent(new PropertyChangeEvent(this, "", null, getText()));
            tf.selectAll();
        }
    }
    
    public void focusGained(FocusEvent fe) {
       if (fe.getSource() == tf) {
          tf.selectAll();
       }
    }
    
    public void focusLost(FocusEvent fe) {
       if (fe.getSource() == tf) {
          // Losing focus commits the text the same way Enter does, then clears the selection.
          processPropertyChangeEvent(new PropertyChangeEvent(this, "", null, getText()));
          tf.select(0, 0);
       }
    }
   
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// The Vector is made on the first add; a remove before any add does nothing.
		if (listeners == null) listeners = new Vector();
		listeners.addElement(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (listeners != null) listeners.removeElement(listener);
	}

    protected void processPropertyChangeEvent(PropertyChangeEvent evt) {
        notifyPropertyChangeListeners(evt);
    }

    protected void notifyPropertyChangeListeners(PropertyChangeEvent evt) {
        Vector 					l;

        if (listeners != null) {
			l = null;
			// The copy is taken while holding the panel's lock and the loop runs over it, so a
			// listener that removes itself during propagation does not shift this loop.
			synchronized (this) {
			   l = (Vector) listeners.clone();		// clone list in case of sync hazard

			}
            if (l != null) {
				for (int i = 0; i < l.size(); i++)
					((PropertyChangeListener) l.elementAt(i)).propertyChange(evt);
            }
        }
    }
    
    /**
     * Minimum equals preferred, so layouts treat the editor as a fixed size.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    
    public Dimension getPreferredSize() {
        return new Dimension(340, 45);
    }
}
