import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/** Shows the manual, which PRAP reads from manual.txt into jTextArea1. */
public class JHelpDialog extends JDialog {

    JTextArea jTextArea1 = new JTextArea();

    public JHelpDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Help");
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);
        // Keeps the view at the top of the manual when PRAP sets the text.
        ((DefaultCaret) jTextArea1.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        getContentPane().add(new JScrollPane(jTextArea1));
    }
}
