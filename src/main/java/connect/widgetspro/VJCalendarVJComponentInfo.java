/*
 * Supplies the design tool with metadata for the calendar component: a descriptor naming the
 * component, bean and customizer classes, descriptors for the three fixed ports, icons, an ID,
 * localized strings and the class files to deploy. Classes are loaded by name from one package,
 * and localized text comes from the same design-time bundle the customizer uses. On a lookup
 * failure, getVJComponentDescriptor and getVJPortDescriptors print the error and return null.
 */
package connect.widgetspro;

import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;
import com.sun.jpropub.vj.vjcomp.i18nutil.VJMessageCatalog;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.net.URL;
import java.util.ResourceBundle;

public class VJCalendarVJComponentInfo extends SimpleVJComponentInfo {

	private static final String packageName = "connect.widgetspro";
	/**
	 * Stays null when the bundle cannot be loaded.
	 */
	private static ResourceBundle res = null;

	static {
		try {
			res = ResourceBundle.getBundle("connect.widgetspro.VJCalendarDesignTimeMsgs");
		} catch (Exception e) {
			System.out.println("Error getting resource bundle");
			
			}
	}

	public VJComponentDescriptor getVJComponentDescriptor() {
		try {
			// Names are joined with the package, giving for example
			// "connect.widgetspro.VJCalendar"; a missing class throws ClassNotFoundException,
			// caught below.
			Class calen      = Class.forName(packageName + "." + "VJCalendar");
			Class calenPWB   = Class.forName(packageName + "." + "Calendar");
			Class calenCust  = Class.forName(packageName + "." + "VJCalendarCustomizer");
			
			// Arguments are in the order component class, bean class, customizer class.
			VJComponentDescriptor descState = new VJComponentDescriptor(calen, calenPWB, calenCust);


			descState.setManufacturerName(VJMessageCatalog.getMessage(res, "elrorio"));
			descState.setDisplayName(VJMessageCatalog.getMessage(res, "calendar"));

			return descState;
		}

		catch (Exception e) {
			System.out.println(VJMessageCatalog.getMessage(res, "exceptionMessage") + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	public VJPortDescriptor[] getVJPortDescriptors() {
		try {
			Class calen = Class.forName(packageName + "." + "VJCalendar");

			 
			
			// Descriptors follow the same order as the port array built in
			// VJCalendar.VJComponentInit: set date, trigger, get date.
			VJPortDescriptor setDatePortDesc = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "setDatePort"), 
																	VJMessageCatalog.getMessage(res, "setDatePortDesc"), 
																	VJPortDescriptor.IN_ONLY, 10,  calen  ); 
			
			VJPortDescriptor triggerPortDesc = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "triggerPort"), 
																	VJMessageCatalog.getMessage(res, "triggerPortDesc"), 
																	VJPortDescriptor.IN_ONLY, 12,  calen  ); 
			
			// The only output-only port, matching outPortGetDate.
			VJPortDescriptor getDatePortDesc = new VJPortDescriptor(VJMessageCatalog.getMessage(res, "getDatePort"), 
																	VJMessageCatalog.getMessage(res, "getDatePortDesc"), 
																	VJPortDescriptor.OUT_ONLY,  15,  calen  ); 
			
			return new VJPortDescriptor[] { setDatePortDesc,triggerPortDesc,getDatePortDesc};
		}

		catch (Exception e) {
			System.out.println(VJMessageCatalog.getMessage(res, "exceptionMessage") + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	public Image getSmallImage() {
		return loadImage("CalendarIconColor16.gif"); 
	}

	public Image getMediumImage() {
		// Reuses the same file as the small image.
		return loadImage("CalendarIconColor16.gif");
	}

	public Image getLargeImage() {
		return loadImage("CalendarIconColor32.gif");
	}

	public long getComponentID() {
		return 1L;
	}

	public String getContactInformation() {
		return VJMessageCatalog.getMessage(res, "support");

	}

	public URL getHelpURL() {
		// Stays null when the bundle text is missing or is not a valid URL, since the exception is
		// swallowed.
		URL helpURL = null;
			try {
				helpURL = new URL(VJMessageCatalog.getMessage(res, "helpURL"));
			}
			catch (Exception e) {
			}

			return helpURL;
	}

	public String[] getDeployFilesList() {
		// Sized for exactly the 15 entries at indexes 0 through 14; adding a file means growing
		// the array.
		String[] deployComponents = new String[15];
	
		// Entries are slash-separated class-file paths, not dotted class names.
		deployComponents[0] = "connect/widgetspro/Calendar.class";
		deployComponents[1] = "connect/widgetspro/VJCalendar.class";

		// Besides the calendar's own classes, helper widgets and compatibility event classes from
		// other packages are deployed.
		deployComponents[2] = "connect/widgets/ButtonBlank.class";
		deployComponents[3] = "connect/widgets/ComboBox.class";
		deployComponents[4] = "connect/widgets/DirectionButton.class";
		deployComponents[5] = "connect/widgets/ImageListBox.class";
		deployComponents[6] = "connect/widgets/ListItem.class";
		deployComponents[7] = "connect/widgets/SpinControl.class";
		deployComponents[8] = "connect/widgets/TextFieldEx.class";
		deployComponents[9] = "COM/elrorio/compat102/ActionJSCompatEvent.class";
		deployComponents[10] = "COM/elrorio/compat102/AWTJSCompatEvent.class";
		deployComponents[11] = "COM/elrorio/compat102/ActionJSCompatListener.class";
		deployComponents[12] = "COM/elrorio/compat102/JSCompatEvent.class";
		deployComponents[13] = "COM/elrorio/compat102/fake11/AWT_Event.class";
		deployComponents[14] = "COM/elrorio/compat102/fake11/Action_Event.class";

	    return deployComponents;
	}

	public String getVersionID() {
		// The version string comes from the bundle rather than from code.
		return VJMessageCatalog.getMessage(res, "version");

	}

}
