/*
 * Swing dialog for the search settings kept in an nPratSet: the random-addition switch, the
 * replicate count and the maximum number of trees. The caller assigns np, calls setValues to load
 * it into the fields, shows the dialog, and afterwards checks getReturnStatus. OK writes the
 * parsed values into np itself and hides the dialog with RET_OK. Cancel and closing the window
 * both go through doClose, which records RET_CANCEL, hides and disposes the dialog, and leaves np
 * untouched.
 */
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JnonRatchetDialog extends JDialog {
    
    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;
    
    /** Creates new form nonRatchetDialog */
    public JnonRatchetDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        // returnStatus starts as RET_CANCEL, so a dialog hidden by any route other than OK reports
        // a cancel.
        return returnStatus;
    }
    
    /**
     * Builds rows 1 and 2 as label/field pairs, adds the check box with default relative
     * constraints, and puts the OK/Cancel panel on row 8 across both columns. The panel's
     * FlowLayout right-aligns the two buttons, and the empty rows 3–7 take no height.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        RASCheckBox = new JCheckBox();
        repLabel = new JLabel();
        maxLabel = new JLabel();
        repTextField = new JTextField();
        maxTextField = new JTextField();
        
        getContentPane().setLayout(new GridBagLayout());
        
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        
        buttonPanel.add(okButton);
        
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        
        buttonPanel.add(cancelButton);
        
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(buttonPanel, gridBagConstraints1);
        
        RASCheckBox.setText("random addition cycles");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(RASCheckBox, gridBagConstraints1);
        
        repLabel.setText("nrep");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.ipadx = 4;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        getContentPane().add(repLabel, gridBagConstraints1);
        
        maxLabel.setText("maxtrees");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.ipadx = 4;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        getContentPane().add(maxLabel, gridBagConstraints1);
        
        repTextField.setColumns(4);
        // The placeholder "jTextField1" stays in both fields until setValues overwrites it, and
        // pressing OK before then makes parseInt throw NumberFormatException.
        repTextField.setText("jTextField1");
        repTextField.setToolTipText("number of random addition replicates");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        getContentPane().add(repTextField, gridBagConstraints1);
        
        maxTextField.setColumns(6);
        maxTextField.setText("jTextField1");
        maxTextField.setToolTipText("maximum number of trees to be saved");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        getContentPane().add(maxTextField, gridBagConstraints1);
        
        pack();
    }//GEN-END:initComponents
    
    /**
     * Writes into the existing np rather than building a new one, so np must be set before OK is
     * pressed. returnStatus becomes RET_OK, and the dialog is hidden but not disposed.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        // If the replicate field fails to parse, RAS has already been written into np; if the
        // maxtrees field fails, nrep has been written too. In both cases returnStatus keeps its
        // old value and the dialog stays open.
        np.RAS = RASCheckBox.isSelected();
        np.nrep =  Integer.parseInt(repTextField.getText());
        np.maxtrees =  Integer.parseInt(maxTextField.getText());
        
        returnStatus = RET_OK;
        setVisible(false);
    }
    
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_CANCEL);
    }
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // A title-bar close counts as a cancel.
        doClose(RET_CANCEL);
    }
    
    /**
     * Shared exit for Cancel and window close. Unlike OK, it also disposes the dialog, releasing
     * its native window resources.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox RASCheckBox;
    private javax.swing.JLabel repLabel;
    private javax.swing.JLabel maxLabel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JTextField repTextField;
    private javax.swing.JTextField maxTextField;
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    // End of variables declaration//GEN-END:variables
    nPratSet np;
    private int returnStatus = RET_CANCEL;
    
    public nPratSet returnSettings()
    {
        // Returns np whatever the return status, so after a cancel it holds whatever the caller
        // put there.
        return np;
    }
    
    /**
     * Reads from np, so np must already hold the values to show.
     */
    public void setValues()
    {
        RASCheckBox.setSelected(np.RAS);
            
        repTextField.setText(""+np.nrep); //update repetitions textfield
        maxTextField.setText(""+np.maxtrees); //update maximum trees textfield
    }
    
}
