package COM.elrorio.compat102.fake11;

import COM.elrorio.compat102.AWTJSCompatEvent;

/**
 * Fakes the Java 1.1 class java.awt.AWTEvent: the source of the event and its id.
 */
public class AWT_Event implements AWTJSCompatEvent {
    private Object  source;
    private int     iId;

    /**
     * Both values are kept as given, null source included, and nothing here changes them
     * afterwards.
     */
    public AWT_Event(Object source, int id) {
        this.source = source;
        iId = id;
    }

    public Object getSource() {
        return source;
    }

    public int getID() {
        return iId;
    }
}
