package COM.elrorio.compat102;

/**
 * Listener for the actions of a component, as java.awt.event.ActionListener is on JDK 1.1.
 */
public interface ActionJSCompatListener {
    /**
     * Called once for each action of a component this listener was added to.
     */
    public void actionPerformed(ActionJSCompatEvent evt);
}
