import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/** Shows the manual, which PRAP reads from manual.txt into manualText. */
public class JHelpDialog extends JDialog {

    JTextArea manualText = new JTextArea();

    public JHelpDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Help");
        manualText.setEditable(false);
        manualText.setLineWrap(true);
        manualText.setWrapStyleWord(true);
        // Keeps the view at the top of the manual when PRAP sets the text.
        ((DefaultCaret) manualText.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        getContentPane().add(new JScrollPane(manualText));
    }
}
