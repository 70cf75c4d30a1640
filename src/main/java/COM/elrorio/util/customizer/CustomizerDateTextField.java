package COM.elrorio.util.customizer;

import java.awt.TextField;

/**
 * The text field of JSDateEditor.
 */
public class CustomizerDateTextField extends TextField {
}
