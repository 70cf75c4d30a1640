package connect.widgetspro;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * Bean descriptor for Calendar that links it to CalendarCustomizer and supplies its palette icons.
 */
public class CalendarBeanInfo extends SimpleBeanInfo {

    static Class calendarClassCache;
    static Class calendarCustomizerClassCache;

    /**
     * Both classes are resolved once when this class is initialized. If either one is missing,
     * initialization fails with NoClassDefFoundError.
     */
    private static final Class beanClass = (calendarClassCache != null) ? calendarClassCache
            : (calendarClassCache = classForName("connect.widgetspro.Calendar"));

    private static final Class customizerClass = (calendarCustomizerClassCache != null) ? calendarCustomizerClassCache
            : (calendarCustomizerClassCache = classForName("connect.widgetspro.CalendarCustomizer"));

    public CalendarBeanInfo() {
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, customizerClass);

        return beanDescriptor;
    }

    public java.awt.Image getIcon(int iconKind) {
        // Only 16x16 and 32x32 color icons are provided. Any other kind returns null, which means
        // no icon.
        if (iconKind == BeanInfo.ICON_COLOR_16x16) {
            return loadImage("CalendarIconColor16.gif");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32) {
            return loadImage("CalendarIconColor32.gif");
        }

        return null;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
