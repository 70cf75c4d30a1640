package COM.elrorio.compat102;

/**
 * An event that runs on JDK 1.0.2 as well as 1.1: it knows the object it comes from.
 */
public interface JSCompatEvent {
    /**
     * The object that sent the event.
     */
    public Object getSource();
}
