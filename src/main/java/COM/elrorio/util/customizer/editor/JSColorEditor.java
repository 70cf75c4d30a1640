package COM.elrorio.util.customizer.editor;

import java.awt.Color;

/**
 * A JSChoiceEditor of the named colours of java.awt.Color; the chosen Color is reported.
 */
public class JSColorEditor extends JSChoiceEditor {
    /**
     * Same order as names, so choice index i stands for colors[i].
     */
    private static final Color[] colors = { Color.black, Color.blue, Color.cyan, Color.darkGray,
            Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink,
            Color.red, Color.white, Color.yellow };
    private static final String[] names = { "black", "blue", "cyan", "darkGray", "gray", "green",
            "lightGray", "magenta", "orange", "pink", "red", "white", "yellow" };

    public JSColorEditor() {
        for (int i = 0; i < names.length; i++)
            addItem(names[i]);
    }

    /**
     * Selects the colour's name; a colour without a name leaves the choice as it is.
     */
    public void setColor(Color color) {
        // A null colour or a colour not in the list equals no entry, so nothing is selected.
        for (int i = 0; i < colors.length; i++)
            if (colors[i].equals(color))
                select(i);
    }

    protected Object getValue() {
        // Safe to index straight into colors, because the constructor added one name per colour in
        // the same order.
        return colors[choice.getSelectedIndex()];
    }
}
