import com.sun.jpropub.vj.vjcomp.SimpleVJComponentInfo;
import com.sun.jpropub.vj.vjcomp.VJComponent;
import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJCustomizer;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import connect.widgetspro.Calendar;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.beans.Beans;

/**
 * The visual builder example: the builder's part for the Calendar component, on the stand-in of
 * the builder's component API in stubs/. Two components are shown; the first's get-date output is
 * connected to the second's set-date input.
 */
public class VisualBuilderExample {

    public static void main(String[] args) throws Exception {
        // The info class is loaded by name, so this file compiles without it. newInstance needs a
        // public no-argument constructor, and the cast fails unless the class is a
        // SimpleVJComponentInfo.
        SimpleVJComponentInfo info = (SimpleVJComponentInfo) Class.forName("connect.widgetspro.VJCalendarVJComponentInfo").newInstance();
        VJComponentDescriptor descriptor = info.getVJComponentDescriptor();
        System.out.println("component " + descriptor.getDisplayName() + " by " + descriptor.getManufacturerName()
                + ": " + descriptor.getComponentClass().getName() + ", bean " + descriptor.getBeanClass().getName()
                + ", customizer " + descriptor.getCustomizerClass().getName());

        VJPortDescriptor[] ports = info.getVJPortDescriptors();
        // Every port type other than IN_ONLY is printed as an output.
        for (int i = 0; i < ports.length; i++)
            System.out.println("port " + i + ": " + ports[i].getName()
                    + ((ports[i].getType() == VJPortDescriptor.IN_ONLY) ? " (in): " : " (out): ") + ports[i].getShortDescription());

        // Both components come from the same descriptor class, so each port index below means the
        // same port on either one.
        VJComponent first = (VJComponent) descriptor.getComponentClass().newInstance();
        VJComponent second = (VJComponent) descriptor.getComponentClass().newInstance();
        first.VJComponentInit("calendar1");
        second.VJComponentInit("calendar2");

        Frame frame = new Frame("Visual builder example");
        frame.setLayout(new FlowLayout());
        frame.add(first.getUIComponent());
        frame.add(second.getUIComponent());
        frame.pack();
        frame.show();

        // design time: the customizer of the first component
        Beans.setDesignTime(true);
        VJCustomizer customizer = (VJCustomizer) descriptor.getCustomizerClass().newInstance();
        customizer.setObject(first);
        Dialog dialog = new Dialog(frame, "VJCalendar customizer");
        dialog.add("Center", (Component) customizer);
        dialog.pack();
        // Puts the dialog just below the frame: a frame at y 100 that is 260 high puts it at y
        // 360.
        dialog.move(frame.location().x, frame.location().y + frame.size().height);
        dialog.show();

        // get date (port 2) of the first to set date (port 0) of the second
        first.connect(2, second, 0);

        // run time: a date into the first's set-date port, then a trigger
        Beans.setDesignTime(false);
        // The date goes in before the trigger. The second's date is read only after both messages
        // have passed through the connection made above.
        first.putMessage("March 14, 2027", 0);
        first.putMessage(Boolean.TRUE, 1);
        // The cast needs the enclosed bean to be a Calendar.
        System.out.println("second calendar's date: " + ((Calendar) second.getEnclosedBean()).getDate());
    }
}
