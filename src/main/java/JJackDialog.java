/*
 * The caller fills the fields with setValues, shows the dialog, and after it is hidden reads the
 * parsed numbers back with returnNrep and returnPercDel, or Rat directly. readValues is the only
 * place these three fields change, and both OK and the close box reach it. The layout is a
 * two-column grid: each label sits right-aligned in column 0 beside its field in column 1, and the
 * checkbox and OK span both columns below.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Settings dialog for bootstrap and jackknife: replicates, % deleted and whether each replicate
 * uses the ratchet. OK and the close box both read the fields back and hide the dialog.
 */
public class JJackDialog extends JDialog {

    /**
     * Hold the values from the last readValues call and keep Java's defaults (false, 0, 0.0) until
     * one runs.
     */
    boolean Rat;
    int nrep;
    double percDel;

    public JJackDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        repLabel = new JLabel();
        repTextField = new JTextField();
        delLabel = new JLabel();
        delTextField = new JTextField();
        ratchetCheckBox = new JCheckBox();
        okButton = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        // The close box takes the same path as OK, so closing the window accepts what was typed
        // rather than cancelling it.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        repLabel.setText("replicates");
        // Default gridx and gridy are RELATIVE, so the label lands in the first cell of row 0 and
        // repTextField, added next, lands beside it.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(11, 4, 4, 4);
        getContentPane().add(repLabel, gridBagConstraints1);

        // Five columns sets only the preferred width; longer input is still accepted.
        repTextField.setColumns(5);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        getContentPane().add(repTextField, gridBagConstraints1);

        delLabel.setText("% deleted");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        getContentPane().add(delLabel, gridBagConstraints1);

        delTextField.setColumns(5);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        getContentPane().add(delTextField, gridBagConstraints1);

        ratchetCheckBox.setText("use ratchet");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(ratchetCheckBox, gridBagConstraints1);

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new Insets(10, 0, 10, 0);
        getContentPane().add(okButton, gridBagConstraints1);

        pack();
    }

    /** Fills the fields before the dialog is shown. */
    public void setValues(boolean rat, int nrep, double percDel) {
        // The numbers go in as their string forms, so a percDel of 30 shows as "30.0", which
        // Double.parseDouble reads back as 30.0.
        ratchetCheckBox.setSelected(rat);
        repTextField.setText("" + nrep);
        delTextField.setText("" + percDel);
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        readValues();
    }

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        readValues();
    }

    /** A field that is not a number throws here, and the dialog stays open. */
    private void readValues() {
        // Assignments run in order, so a bad percentage throws after Rat and nrep are already
        // updated, and percDel keeps its old value.
        Rat = ratchetCheckBox.isSelected();
        nrep = Integer.parseInt(repTextField.getText().trim());
        percDel = Double.parseDouble(delTextField.getText().trim());
        // Hidden only after both parses succeed; until then the caller waiting on the dialog keeps
        // waiting.
        setVisible(false);
    }

    public int returnNrep() {
        return nrep;
    }

    public double returnPercDel() {
        return percDel;
    }

    private JLabel repLabel;
    private JTextField repTextField;
    /**
     * Package-visible, unlike the other components; the tests read delTextField's enabled state
     * directly.
     */
    JLabel delLabel;
    JTextField delTextField;
    private JCheckBox ratchetCheckBox;
    private JButton okButton;
}
