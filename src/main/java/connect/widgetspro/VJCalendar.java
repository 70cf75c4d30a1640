/*
 * Wraps a Calendar bean as a visual component with fixed ports for setting the date, triggering a
 * read and sending the date out. An optional trigger port toggles the calendar's visibility.
 * setDynamicVisiblePort creates or drops that port, registers the change through setCustomPortAt
 * only at run time, and in both cases records the result in tempCustomPorts for getCustomPorts.
 * setCustomPortAt keeps customPorts and dynamicVisiblePortIndex in step, and receiveMessage
 * compares incoming indexes against that index to route visibility toggles.
 */
package connect.widgetspro;

import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJPort;
import com.sun.jpropub.vj.vjcomp.util.BasicToStringInputTransfer;
import com.sun.jpropub.vj.vjcomp.util.StringToBasicOutputTransfer;
import com.sun.jpropub.vj.vjcomp.util.VJTriggerInputTransfer;

import java.awt.Dimension;
import java.util.Date;

public class VJCalendar extends VJComponent {
	VJPort inPortSetDate;
	VJPort inPortTrigger;
	VJPort outPortGetDate;
	VJPort inPortVisible;
	
	// This is the index of the port which is dynamic as its visibility is conditional.
	int dynamicVisiblePortIndex = -1;
	
	// This flag specifies whether the dynamic visible port is enabled.
	boolean dpVisible = false;
	
	Dimension prefDim;

	public void VJComponentInit(String componentName) {
		Calendar calen = new Calendar();

		BasicToStringInputTransfer calenbasT = new BasicToStringInputTransfer();
		VJTriggerInputTransfer calenvoidI =   new VJTriggerInputTransfer();

		StringToBasicOutputTransfer calenbasO = new StringToBasicOutputTransfer();

		try {
			inPortSetDate = new VJPort(this, calenbasT);
			inPortTrigger = new VJPort(this, calenvoidI);
			outPortGetDate = new VJPort(this, calenbasO); 
			// The array order matches the indexes receiveMessage checks: set date at 0, trigger at
			// 1.
			super.VJComponentInit(calen,new VJPort[]{inPortSetDate, inPortTrigger, outPortGetDate});
			
			super.setTransitional(true);
		}

		catch (Exception e) {
			// A failure is only printed, so port fields created after the failing step remain
			// null.
			System.out.println("Exception occurred: " + e.getMessage());
		}
	}

	//*********************************************************************************************	
	VJPort[] customPorts = new VJPort[1];
	/**
	 * Reports the visibility port even when it is not yet registered, while customPorts holds only
	 * ports actually added through setCustomPortAt.
	 */
	VJPort[] tempCustomPorts = new VJPort[1];

	public void setDynamicVisiblePort(boolean state) {
		try {
			this.dpVisible = state;
		
			if (dpVisible) {
				VJTriggerInputTransfer triggerIn = new VJTriggerInputTransfer();
				
				// A new port object is built on each enable, so an older one is replaced rather
				// than reused.
				inPortVisible = new VJPort(this, triggerIn);	
				
				// Outside run time the customizer's propertyChange registers the port itself right
				// after this call.
				if (isRunTime()) {
					setCustomPortAt(0, inPortVisible);
				}
				
				tempCustomPorts[0] = inPortVisible;
			} else {
				if (isRunTime()) {
					setCustomPortAt(0, null);
				}
				
				tempCustomPorts[0] = null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean getDynamicVisiblePort() {
		return dpVisible;
	}


	public void setDynamicVisiblePortIndex(int pos) {
		dynamicVisiblePortIndex = pos;
	}
	
	public int getDynamicVisiblePortIndex() {
		return dynamicVisiblePortIndex;
	}
	
	public VJPort[] getCustomPorts() {
		return tempCustomPorts;
	}
	/**
	 * customPorts has length 1, so pos must be 0; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setCustomPortAt( int pos, VJPort port ) {
		// Replaces the dynamic port at pos; a null port removes it.
		if (port == null) {
			if (customPorts[pos] != null) {
				removeDynamicPort(customPorts[pos]);
				customPorts[pos] = null;
			}	
			// The index is reset even when the slot was already empty.
			setDynamicVisiblePortIndex(-1);
			return;
		}
		// Removing the old port first keeps at most one dynamic port per slot.
		if (customPorts[pos] != null) {
			removeDynamicPort( customPorts[pos] );
		}
		addDynamicPort( port );
		customPorts[pos] = port;
		// Read after addDynamicPort so receiveMessage can match messages from this port.
		setDynamicVisiblePortIndex( port.getIndex());
		
	}
	//*********************************************************************************************	
	public void receiveMessage(Object data,int index) {

		// Assumes the enclosed bean is the Calendar created in VJComponentInit.
		Calendar enclosedCalendar = (Calendar)this.getEnclosedBean();

		if(index == 0) {
			try {
				// The deprecated Date(String) parser throws IllegalArgumentException on text it
				// cannot read, which is caught below and leaves the date unchanged.
				enclosedCalendar.setDate(new Date((String)data));
				enclosedCalendar.repaint();
			} catch (IllegalArgumentException e1) {
				System.out.println("Illegal date error");
			}
		}
		else if(index == 1) {
			try {
				outPortGetDate.sendMessage(enclosedCalendar.getDate().toLocaleString());
			}
			catch (Exception e) {

				System.out.println("Exception while sending message: " + e.getMessage());
			}
		}	
		else if (index == dynamicVisiblePortIndex) {
			if (enclosedCalendar.isVisible()){
				enclosedCalendar.hide();
			} else {
				enclosedCalendar.show();
			}
		}
	
	}

}
