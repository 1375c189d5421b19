package uibk.mtk.swing.base;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * MPanel framed by a titled border with a bold title.
 */
public class TitledPanel extends MPanel {

    public TitledPanel(String title) {
        super();
        TitledBorder border = BorderFactory.createTitledBorder(title);
        border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD));
        setBorder(border);
    }
}
