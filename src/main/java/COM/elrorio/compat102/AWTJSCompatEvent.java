package COM.elrorio.compat102;

/**
 * A component's event that tells its kind by an id, as java.awt.AWTEvent does on JDK 1.1.
 */
public interface AWTJSCompatEvent extends JSCompatEvent {
    /**
     * The kind of the event. What each value means is up to the component that makes it.
     */
    public int getID();
}
