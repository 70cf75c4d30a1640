package COM.elrorio.util.customizer;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * The customizer's last tab: one text at the top and one at the bottom.
 */
public class ElroRioCustomizerPanel extends Panel {
    private Label   topLabel = new Label();
    private Label   bottomLabel = new Label();

    public ElroRioCustomizerPanel() {
        // The top text goes North and the bottom text South, so the centre stays empty.
        setLayout(new BorderLayout());
        add("North", topLabel);
        add("South", bottomLabel);
    }

    public void setTopLabel(String s) {
        topLabel.setText(s);
    }

    public void setBottomLabel(String s) {
        bottomLabel.setText(s);
    }
}
