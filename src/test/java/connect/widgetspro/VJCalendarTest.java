/*
 * Checks the builder component VJCalendar, which wraps a Calendar, and its customizer and
 * component info. component() creates one and calls VJComponentInit, which numbers its ports.
 * putMessage, connect and the enclosed bean are then used to trace data from input ports, through
 * an output port, to another component. The customizer test switches Beans to design time, adds
 * and removes the dynamic visible port, and resets the global flag in finally. The descriptor test
 * compares names and links against the same bundle that CalendarCustomizerTest uses.
 */
package connect.widgetspro;

import static org.junit.Assert.*;

import COM.elrorio.util.customizer.editor.JSCheckboxEditor;

import com.sun.jpropub.vj.vjcomp.VJComponentDescriptor;
import com.sun.jpropub.vj.vjcomp.VJPortDescriptor;

import connect.widgets.EventFrame;

import java.beans.Beans;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Date;
import java.util.ResourceBundle;

import org.junit.Test;

public class VJCalendarTest {
    static ResourceBundle res = CalendarCustomizerTest.res;

    static VJCalendar component() {
        VJCalendar component = new VJCalendar();
        // The ports receive their indexes here, in the order VJCalendar passes them.
        component.VJComponentInit("calendar");
        return component;
    }

    static Date date(VJCalendar component) {
        return ((Calendar) component.getEnclosedBean()).getDate();
    }

    @Test
    public void setDateAndTriggerSendTheDateToAConnectedInput() {
        VJCalendar first = component();
        VJCalendar second = component();
        // Output port 2 of first is wired to input port 0 of second. componentInfo checks that
        // ports[2] is the only output.
        first.connect(2, second, 0);

        // Input port 0 parses the text into first's date.
        first.putMessage("March 14, 2027", 0);
        assertEquals(new Date(127, 2, 14), date(first));
        // A trigger on port 1 sends first's date out through port 2 and into second's port 0.
        first.putMessage(Boolean.TRUE, 1);
        assertEquals(new Date(127, 2, 14), date(second));

        PrintStream systemOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This error is printed to System.out, not System.err, so System.out is captured and then
        // restored in finally even if putMessage throws.
        System.setOut(new PrintStream(out, true));
        try {
            first.putMessage("no date", 0);
        } finally {
            System.setOut(systemOut);
        }
        assertEquals("Illegal date error", out.toString().trim());
        assertEquals(new Date(127, 2, 14), date(first));
    }

    @Test
    public void customizerTabsAndTheVisiblePort() {
        VJCalendar component = component();
        EventFrame frame = new EventFrame(component.getUIComponent(), 250, 200);
        // The design-time flag is global, so finally resets it before other tests run.
        Beans.setDesignTime(true);
        try {
            VJCalendarCustomizer customizer = new VJCalendarCustomizer();
            customizer.setObject(component);
            EventFrame customizerFrame = new EventFrame(customizer, 350, 300);
            assertArrayEquals(new String[] { res.getString("calendar"), res.getString("standard"),
                    res.getString("connectors"), res.getString("elrorio") }, CalendarCustomizerTest.tabTitles(customizer));
            CalendarCustomizerTest.pressTab(customizer, res.getString("connectors"));
            // The connectors tab is panel 2, and its first child is the checkbox for the visible
            // port.
            JSCheckboxEditor visible = (JSCheckboxEditor) customizer.getTabPanel(2).getComponent(0);
            assertTrue(visible.isShowing());

            CalendarCustomizerTest.pick(visible, 1);
            // The dynamic port is appended after the three fixed ports, so it gets index 3.
            assertEquals(3, component.getDynamicVisiblePortIndex());
            // Each trigger on port 3 flips visibility, first hiding the component and then showing
            // it again.
            component.putMessage(Boolean.TRUE, 3);
            assertFalse(component.getUIComponent().isVisible());
            component.putMessage(Boolean.TRUE, 3);
            assertTrue(component.getUIComponent().isVisible());

            CalendarCustomizerTest.pick(visible, 0);
            // Unchecking removes the port, and a removed port's index becomes -1.
            assertEquals(-1, component.getDynamicVisiblePortIndex());
            customizerFrame.dispose();
        } finally {
            Beans.setDesignTime(false);
            frame.dispose();
        }
    }

    @Test
    public void componentInfoDescribesTheComponent() throws Exception {
        VJCalendarVJComponentInfo info = new VJCalendarVJComponentInfo();
        VJComponentDescriptor descriptor = info.getVJComponentDescriptor();
        assertSame(VJCalendar.class, descriptor.getComponentClass());
        assertSame(Calendar.class, descriptor.getBeanClass());
        assertSame(VJCalendarCustomizer.class, descriptor.getCustomizerClass());
        assertEquals(res.getString("elrorio"), descriptor.getManufacturerName());
        assertEquals(res.getString("calendar"), descriptor.getDisplayName());

        VJPortDescriptor[] ports = info.getVJPortDescriptors();
        VJCalendar component = component();
        assertEquals(3, ports.length);
        // Each port is looked up by the index its component assigned, so the descriptor array must
        // follow the component's port order.
        assertEquals(res.getString("setDatePort"), ports[component.inPortSetDate.getIndex()].getName());
        assertEquals(res.getString("triggerPort"), ports[component.inPortTrigger.getIndex()].getName());
        assertEquals(res.getString("getDatePort"), ports[component.outPortGetDate.getIndex()].getName());
        assertEquals(VJPortDescriptor.OUT_ONLY, ports[2].getType());

        assertNotNull(info.getSmallImage());
        assertNotNull(info.getMediumImage());
        assertNotNull(info.getLargeImage());
        assertEquals(1L, info.getComponentID());
        assertEquals(res.getString("support"), info.getContactInformation());
        assertEquals(new URL(res.getString("helpURL")), info.getHelpURL());
        assertEquals(res.getString("version"), info.getVersionID());
        // Every deploy file must resolve on the test class path, and the file name is used as the
        // failure message.
        for (String file : info.getDeployFilesList())
            assertNotNull(file, getClass().getClassLoader().getResource(file));
    }
}
