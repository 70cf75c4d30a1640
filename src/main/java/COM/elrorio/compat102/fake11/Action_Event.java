package COM.elrorio.compat102.fake11;

import COM.elrorio.compat102.ActionJSCompatEvent;

/**
 * Fakes the Java 1.1 class java.awt.event.ActionEvent: an AWT_Event with the action's command.
 */
public class Action_Event extends AWT_Event implements ActionJSCompatEvent {
    private String  sCommand;

    /**
     * The command is kept as given, null included, and getActionCommand returns it unchanged.
     */
    public Action_Event(Object source, int id, String command) {
        super(source, id);
        sCommand = command;
    }

    public String getActionCommand() {
        return sCommand;
    }
}
