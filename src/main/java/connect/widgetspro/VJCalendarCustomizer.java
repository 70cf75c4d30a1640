/*
 * Extends the calendar's property customizer with a connectors tab holding one checkbox that
 * switches the component's visibility port on and off. setObject binds to the VJCalendar, hands
 * its UI Calendar to the base customizer, builds the checkbox from the component's current state
 * and inserts the new tab ahead of the last existing tab. Checkbox changes arrive through
 * propertyChange, which calls setDynamicVisiblePort and then setCustomPortAt; every other event
 * goes to the base class.
 */
package connect.widgetspro;

import COM.elrorio.util.customizer.CustomizerBaseTabbedPanel;
import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.editor.JSCheckboxEditor;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJCustomizer;
import com.sun.jpropub.vj.vjcomp.VJDynamicPortDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

public class VJCalendarCustomizer extends CalendarCustomizer implements VJCustomizer, PropertyChangeListener {
	private PropertyChangeSupport support;
	private Calendar target;
	private VJCalendar component;

//===========================================================================================	
	private Panel tempPanel;
	private Panel dynamicPinsTab;
	private JSCheckboxEditor dynamicVisible;

	/**
	 * Loaded once for the class and stays null when the bundle cannot be found.
	 */
	private static ResourceBundle res = null;

	static {
		try {
			res = ResourceBundle.getBundle("connect.widgetspro.VJCalendarDesignTimeMsgs");
		} catch (Exception e) {
			System.out.println("Error getting resource bundle");
			
			}
	}

//---------------------------------------------------------------------------------------------------	
	public VJCalendarCustomizer() {

		support = new PropertyChangeSupport(this);

		// A null layout means child components are placed by absolute position.
		setLayout(null);	

	
	}	
	//===========================================================================================	
	public void setObject(Object object) {

		// The object must be a VJCalendar, otherwise the cast throws ClassCastException.
		component = (VJCalendar) object;
		// The base customizer edits the UI Calendar, not the wrapping component.
		target = (Calendar)component.getUIComponent();
		super.setObject(target);

		dynamicPinsTab = new Panel();
		dynamicVisible = new JSCheckboxEditor();
		dynamicVisible.addPropertyChangeListener(this);
		dynamicVisible.setLabel(VJMessageCatalog.getMessage(res, "visible"));

		// The checkbox mirrors the stored flag so reopening the customizer shows the saved state.
		if(component.getDynamicVisiblePort()) {
			dynamicVisible.setState(true);
		} else {
			dynamicVisible.setState(false);
		}

		dynamicPinsTab.add(dynamicVisible);

		// Take the last tab panel out, put the connectors tab in its place and re-add it at the end
		tempPanel = getTabPanel(getTabCount() - 1);


		// With three tabs, the panel at index 2 is taken, connectors goes at index 2 and the saved
		// panel is appended as index 3.
		setTabPanel(VJMessageCatalog.getMessage(res, "connectors"), true, dynamicPinsTab, getTabCount() - 1);
		
		addTabPanel(VJMessageCatalog.getMessage(res, "elrorio"), true, tempPanel);
	}

	//---------------------------------------------------------------------------------------------------
	public boolean isCommitNotificatonNeeded() {
		// Returning false fits the empty commitChanges, since checkbox changes are applied at once
		// in propertyChange.
		return false;
	}

	public void commitChanges() {
	}

	public void propertyChange(PropertyChangeEvent pce) {
		if(pce.getSource() == dynamicVisible) {
			try {
				// Called first because it creates the port that getCustomPorts then returns at
				// index 0.
				component.setDynamicVisiblePort(((Boolean)pce.getNewValue()).booleanValue());	
				if (((Boolean)pce.getNewValue()).booleanValue()) {
					VJPort[] arrayOfPorts = component.getCustomPorts();
					VJPort port_0 = arrayOfPorts[0];
					// Describes the new port as input-only, with localized name and description,
					// for the component class.
					VJDynamicPortDescriptor pd_0 = new VJDynamicPortDescriptor( port_0, VJMessageCatalog.getMessage(res, "visiblePort"), VJMessageCatalog.getMessage(res, "visiblePortDesc"), VJPortDescriptor.IN_ONLY, 1, component.getClass());
					// Registers the port even at design time, where setDynamicVisiblePort skipped
					// registration.
					component.setCustomPortAt( 0, port_0 );
				} else {
					// Removes the registered port and resets the dynamic index to -1.
					component.setCustomPortAt(0,null);
				}	
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			super.propertyChange(pce);
		}

	}		
//===========================================================================================	

}
