import javax.swing.JDialog;
import javax.swing.JTextArea;

/** A few lines on what the program does; PRAP sets the title with version and date. */
public class JAboutDialog extends JDialog {

    public JAboutDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        JTextArea text = new JTextArea(
            "Writes PAUP command files for parsimony ratchet searches,\n"
            + "decay (Bremer support) analyses and simple heuristic searches,\n"
            + "and reads the PAUP log back to put the decay values on the tree\n"
            + "(TreeGraph .tgf, TreeView .tre).");
        text.setEditable(false);
        text.setMargin(new java.awt.Insets(12, 12, 12, 12));
        getContentPane().add(text);
    }
}
