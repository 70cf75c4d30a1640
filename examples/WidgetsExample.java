/*
 * Builds a Frame that places a ComboBox, an ImageListBox and a Calendar at fixed coordinates and
 * prints what they report through two routes: JDK 1.0 events reach handleEvent, and listener calls
 * from the combo and the list reach actionPerformed. main shows the frame first, then asks
 * Introspector for the Calendar's customizer class, binds a new customizer to the frame's own
 * calendar and shows it in a Dialog to the right of the frame.
 */
import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;

import connect.widgets.ComboBox;
import connect.widgets.ImageListBox;
import connect.widgetspro.Calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.beans.Customizer;
import java.beans.Introspector;

/**
 * The widgets example: a Frame holding a ComboBox, an ImageListBox and a Calendar, which prints
 * each event it gets from them and each ActionJSCompatListener call. As a bean builder does, it
 * finds the Calendar's customizer through its BeanInfo and shows it in a Dialog beside the Frame.
 */
public class WidgetsExample extends Frame implements ActionJSCompatListener {
    ComboBox        combo;
    ImageListBox    list;
    Calendar        calendar;

    public WidgetsExample() {
        super("Widgets example");
        // With no layout manager, the reshape calls at the end of the constructor alone place the
        // children.
        setLayout(null);

        combo = new ComboBox(true, true);
        combo.addItem("apple");
        combo.addItem("apricot");
        combo.addItem("banana");
        combo.addItem("cherry");
        combo.addActionJSCompatListener(this);

        // A 16 by 16 image of opaque red pixels in the default ARGB model; the MemoryImageSource
        // scan line is 16 wide.
        int red[] = new int[16 * 16];
        for (int i = 0; i < red.length; i++)
            red[i] = 0xffff0000;
        Image image = createImage(new MemoryImageSource(16, 16, red, 0, 16));

        list = new ImageListBox("list", true);
        list.addItem(image, "red, with an image");
        list.addItem("green");
        list.addItem("blue");
        list.addItem(null, "grey, disabled", false);
        list.setItemColor(1, Color.green);
        list.addActionJSCompatListener(this);

        calendar = new Calendar();

        add(combo);
        add(list);
        add(calendar);
        // Combo and list both span x 10 to 160, the calendar spans x 180 to 430 and y 40 to 240,
        // so the 450 by 260 frame leaves a 20 pixel margin on the right and at the bottom.
        combo.reshape(10, 40, 150, 25);
        list.reshape(10, 110, 150, 120);
        calendar.reshape(180, 40, 250, 200);
        resize(450, 260);
    }

    public boolean handleEvent(Event evt) {
        // Events aimed at any of the three components stop here by returning true, so they never
        // reach super; events for other targets fall through.
        if ((evt.target == combo) || (evt.target == list) || (evt.target == calendar)) {
            // the mouse and key events that the components pass on are left out
            if (name(evt.id) != null)
                System.out.println(name(evt.id) + " from " + evt.target.getClass().getName() + ": " + evt.arg);
            return true;
        }
        // Closing the frame ends the whole process, which also closes the customizer dialog.
        if (evt.id == Event.WINDOW_DESTROY)
            System.exit(0);
        return super.handleEvent(evt);
    }

    private static String name(int id) {
        switch (id) {
            case Event.ACTION_EVENT:
                return "ACTION_EVENT";
            case Event.LIST_SELECT:
                return "LIST_SELECT";
            case ImageListBox.EVT_IMAGE_SELECT:
                return "EVT_IMAGE_SELECT";
            default:
                return null;
        }
    }

    /**
     * Only combo and list registered this listener, so the calendar never calls it.
     */
    public void actionPerformed(ActionJSCompatEvent evt) {
        System.out.println("ActionJSCompatListener: id " + evt.getID() + " from " + evt.getSource().getClass().getName());
    }

    public static void main(String[] args) throws Exception {
        WidgetsExample frame = new WidgetsExample();
        frame.show();

        // the bean builder's part for the Calendar
        Class customizerClass = Introspector.getBeanInfo(Calendar.class).getBeanDescriptor().getCustomizerClass();
        Customizer customizer = (Customizer) customizerClass.newInstance();
        // The customizer edits the very Calendar shown in the frame, so its changes appear there.
        customizer.setObject(frame.calendar);

        // Closing the dialog only hides it, unlike the frame, which exits.
        Dialog dialog = new Dialog(frame, "Calendar customizer") {
            public boolean handleEvent(Event evt) {
                if (evt.id == Event.WINDOW_DESTROY)
                    hide();
                return super.handleEvent(evt);
            }
        };
        dialog.add("Center", (Component) customizer);
        dialog.pack();
        // The dialog's left edge meets the frame's right edge: a 450 wide frame at (100, 100) puts
        // it at (550, 100).
        dialog.move(frame.location().x + frame.size().width, frame.location().y);
        dialog.show();
    }
}
