package connect.widgets;

import java.awt.TextField;

/**
 * The edit field of the ComboBox.
 */
public class TextFieldEx extends TextField {

    public TextFieldEx(String text) {
        super(text);
    }

    /**
     * Sets the text and leaves the caret after it, where ComboBox's search reads the typed prefix.
     */
    public void setText(String text) {
        super.setText(text);
        // The caret goes to the end of the text: "apricot" puts both ends of the selection at 7.
        int iLength = getText().length();
        select(iLength, iLength);
    }
}
