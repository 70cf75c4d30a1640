package COM.elrorio.compat102;

/**
 * An action of a component, as java.awt.event.ActionEvent is on JDK 1.1.
 */
public interface ActionJSCompatEvent extends AWTJSCompatEvent {
    /**
     * The command string the component gave with the action.
     */
    public String getActionCommand();
}
