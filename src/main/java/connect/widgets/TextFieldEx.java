package connect.widgets;

import java.awt.TextField;

/**
 * The edit field of the ComboBox.
 */
public class TextFieldEx extends TextField {

    public TextFieldEx(String text) {
        super(text);
    }
}
