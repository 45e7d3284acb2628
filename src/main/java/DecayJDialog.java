import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Settings dialog for a decay analysis: the length of the shortest trees and whether the searches
 * under the converse constraints use the ratchet. OK and the close box both read the two into a
 * new DecaySet, which getSettings hands to the caller, and hide the dialog.
 */
public class DecayJDialog extends JDialog {

    DecaySet d;

    public DecayJDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        lengthLabel = new JLabel();
        LengthTextField = new JTextField();
        ratchetCheckbox = new Checkbox();
        okButton = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        lengthLabel.setText("length of shortest trees");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(11, 4, 11, 4);
        getContentPane().add(lengthLabel, gridBagConstraints1);

        LengthTextField.setColumns(6);
        LengthTextField.setToolTipText("score of the shortest trees found without constraints");
        getContentPane().add(LengthTextField, new GridBagConstraints());

        ratchetCheckbox.setLabel("use ratchet");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(ratchetCheckbox, gridBagConstraints1);

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new Insets(10, 0, 10, 0);
        getContentPane().add(okButton, gridBagConstraints1);

        pack();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        readSettings();
    }

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        readSettings();
    }

    /** A length that is not a whole number throws here, and the dialog stays open. */
    private void readSettings() {
        d = new DecaySet();
        d.length = Integer.parseInt(LengthTextField.getText().trim());
        d.PRAT = ratchetCheckbox.getState();
        setVisible(false);
    }

    public DecaySet getSettings() {
        return d;
    }

    private JLabel lengthLabel;
    JTextField LengthTextField;
    Checkbox ratchetCheckbox;
    private JButton okButton;
}
