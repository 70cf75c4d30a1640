/*
 * Holds one list row: an optional image, the text, enabled, selected and dirty flags, a colour,
 * cell border settings and the text's cached pixel width. The image field is transient, so only
 * the other fields take part in serialization.
 */
package connect.widgets;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Image;

import sunw.io.Serializable;

class ListItem implements Serializable {
    transient Image     image;
    String    sText;
    boolean   bEnabled;
    boolean   bSelected;
    boolean   bDirty;
    Color     color;
    int       lineWidth;
    boolean   bCellBorder;
    Color     cellBorderColor;
    boolean   bEdited = false;

    public ListItem(Image image, String sText, boolean bEnabled, FontMetrics fonts, boolean bCellBorder) {
        this.image = image;
        this.sText = sText;
        this.bEnabled = bEnabled;
        this.bSelected = false;
        // New items start dirty and unselected with no colour; the border colour defaults to black
        // whatever bCellBorder is.
        this.bDirty = true;
        this.color = null;
        this.bCellBorder = bCellBorder;
        cellBorderColor = Color.black;     // default is always black
        updateWidth(fonts);
    }

    /**
     * lineWidth is computed only here and in the constructor, so call this again after changing
     * sText or the font; null metrics give 0.
     */
    public void updateWidth(FontMetrics fonts) {
        if (fonts != null)
            lineWidth = fonts.stringWidth(sText);
        else
            lineWidth = 0;
    }

    /**
     * Return string description of this object
     *
     *@return          String describing the item's settings
     */
    public String toString() {
        String res = "ListItem " + sText;

        if (image != null)
            res += " [Image]";

        // This is a reference comparison, so an item still holding the constructor's null colour
        // is also reported as [Colored].
        if (color != Color.black)
            res += " [Colored]";

        if (bEnabled)
            res += " [Enabled]";
        else
            res += " [Disabled]";

        if (bSelected)
            res += " [Selected]";
        else
            res += " [Not Selected]";

        if (bDirty)
            res += " [Dirty]";

        return res;
    }
}
