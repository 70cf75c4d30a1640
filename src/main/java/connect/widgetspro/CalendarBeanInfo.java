/*
 * Tells bean builder tools how to present Calendar: its descriptor names CalendarCustomizer as the
 * editor, and 16- and 32-pixel color icons come from GIF resources loaded by
 * SimpleBeanInfo.loadImage.
 */
package connect.widgetspro;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class CalendarBeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = Calendar.class;

    private static final Class customizerClass = CalendarCustomizer.class;

    public CalendarBeanInfo() {
    }

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(beanClass, customizerClass);
    }

    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16) {
            return loadImage("CalendarIconColor16.gif");
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32) {
            return loadImage("CalendarIconColor32.gif");
        }

        // Other icon kinds, such as monochrome, have no image and return null.
        return null;
    }

}
