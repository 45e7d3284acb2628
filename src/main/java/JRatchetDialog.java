/*
 * Swing dialog that shows and collects the ratchet settings kept in a PratSet: character count,
 * replicates, weight, percent weighted, and the random-addition switch with its cycle count. A
 * caller fills the fields with setValues, shows the dialog, and after it is hidden reads the
 * result through returnSettings. Pressing OK and closing the window both parse every field into a
 * fresh PratSet stored in ps and then hide the dialog. Until one of those two events completes, ps
 * stays null.
 */
import java.awt.Component;
import java.awt.Frame;

public class JRatchetDialog extends javax.swing.JDialog {
   /**
    * Holds the result of the last OK or window close. It is replaced by a new object each time
    * rather than updated, so the PratSet passed to setValues is only read here.
    */
   PratSet ps;

    /** Creates new form RatchetDialog */
    public JRatchetDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    /**
     * Lays out label/field pairs in a GridBagLayout, with labels in column 0 anchored east and
     * inputs in column 1 anchored west, then packs the dialog to its preferred size. No field is
     * given starting text here, so every text field is empty until setValues runs.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        nrchars = new javax.swing.JLabel();
        nrOfChars = new javax.swing.JTextField();
        nrresp = new javax.swing.JLabel();
        nrOfReps = new javax.swing.JTextField();
        wt = new javax.swing.JLabel();
        weight = new javax.swing.JTextField();
        RASCheckBox = new javax.swing.JCheckBox();
        RAS = new javax.swing.JLabel();
        nrOfRAS = new javax.swing.JTextField();
        wted = new javax.swing.JLabel();
        percentWeighted = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        
        getContentPane().setLayout(new java.awt.GridBagLayout());
        
        // Closing from the title bar runs the same parsing as OK, so a window close also produces
        // settings rather than cancelling.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        nrchars.setLabelFor(nrOfChars);
        nrchars.setText("number of chars");
        // No gridx or gridy is set for this first pair, so both stay RELATIVE. The label lands at
        // row 0, column 0, and the field added next goes just to its right in column 1.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(11, 4, 11, 4);
        getContentPane().add(nrchars, gridBagConstraints1);
        
        nrOfChars.setColumns(5);
        nrOfChars.setToolTipText("set automatically");
        // Enter in this field calls nrOfCharsActionPerformed, which does nothing; the value is
        // only read when OK is pressed or the window closes.
        nrOfChars.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JRatchetDialog.this.nrOfCharsActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(nrOfChars, gridBagConstraints1);
        
        nrresp.setLabelFor(nrOfReps);
        nrresp.setText("ratchet replicates");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 4, 0, 4);
        getContentPane().add(nrresp, gridBagConstraints1);
        
        nrOfReps.setColumns(5);
        nrOfReps.setToolTipText("200 is default");
        nrOfReps.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nrOfRepsActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(nrOfReps, gridBagConstraints1);
        
        wt.setText("weight");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 4, 0, 4);
        getContentPane().add(wt, gridBagConstraints1);
        
        weight.setColumns(2);
        weight.setToolTipText("set to 0 to simulate deletion");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(weight, gridBagConstraints1);
        
        RASCheckBox.setText("random addition cycles");
        RASCheckBox.setToolTipText("repeated runs of the ratchet, starting with different trees");
        // The rows in use are 0–3 and 5–7. GridBagLayout gives the empty row 4 no height, so the
        // check box sits directly under the percent row, apart from its 8-pixel top and bottom
        // insets.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(8, 0, 8, 0);
        getContentPane().add(RASCheckBox, gridBagConstraints1);
        
        RAS.setText("number");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 4, 0, 4);
        getContentPane().add(RAS, gridBagConstraints1);
        
        nrOfRAS.setColumns(3);
        nrOfRAS.setToolTipText("number of RAS-ratchet cycles");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(nrOfRAS, gridBagConstraints1);
        
        wted.setLabelFor(percentWeighted);
        wted.setText("% weighted");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 4, 0, 4);
        getContentPane().add(wted, gridBagConstraints1);
        
        percentWeighted.setColumns(4);
        percentWeighted.setToolTipText("5-25 most effective");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(percentWeighted, gridBagConstraints1);
        
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        
        // Spans both columns on the last row, row 7, and is centred because no anchor is set.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new java.awt.Insets(10, 0, 10, 0);
        getContentPane().add(okButton, gridBagConstraints1);
        
        pack();
    }//GEN-END:initComponents

    private void nrOfRepsActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    /**
     * Each parse throws NumberFormatException on empty or non-numeric text; the fields start empty
     * if setValues was not called. The exception leaves the handler with ps already pointing at
     * the new object, holding only the values parsed before the failure, and the dialog stays
     * visible. percentWeighted is read as a double, so "12.5" is accepted, while the other four
     * text fields must hold whole numbers.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
   
ps = new PratSet();
ps.nchar = Integer.parseInt(nrOfChars.getText());
ps.RAS = RASCheckBox.isSelected();
ps.percentPerturbed =  Double.parseDouble(percentWeighted.getText());
ps.nrep =  Integer.parseInt(nrOfReps.getText());
ps.nRAS = Integer.parseInt(nrOfRAS.getText());
ps.wts= Integer.parseInt(weight.getText());
        
// For a modal dialog, hiding it lets the caller's setVisible(true) return, after which
// returnSettings can be read.
setVisible(false);

    }
    
    private void nrOfCharsActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    /**
     * Returns the object built by the last OK or window close, or null if neither has completed
     * yet.
     */
    public PratSet returnSettings() {
        return ps;
    }
    
    /**
     * Loads the fields from p so the dialog opens on the current settings. The double
     * percentPerturbed is written with Java's default formatting, e.g. 10 becomes "10.0", which
     * parseDouble reads back as the same value.
     */
    public void setValues(PratSet p) {
        nrOfChars.setText(""+p.nchar); //update nchar textfield
        RASCheckBox.setSelected(p.RAS);
        percentWeighted.setText(""+p.percentPerturbed); //update % perturbed textfield
        nrOfReps.setText(""+p.nrep); //update number of reps textfield
        nrOfRAS.setText(""+p.nRAS); //update nRAS textfield
        weight.setText(""+p.wts); //update wts textfield
    }
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        //set variables to their current values in this field
ps = new PratSet();
// ps has just been replaced, so a parse failure from here on leaves it partly filled, exactly as
// in the OK handler.
ps.nchar = Integer.parseInt(nrOfChars.getText());
ps.RAS = RASCheckBox.isSelected();
ps.percentPerturbed =  Double.parseDouble(percentWeighted.getText());
ps.nrep =  Integer.parseInt(nrOfReps.getText());
ps.nRAS = Integer.parseInt(nrOfRAS.getText());
ps.wts= Integer.parseInt(weight.getText());
        
        setVisible(false);
    }
    
        /** Method to get the parent frame */
    static Frame getFrame(Component c) {
        // Starts at c's parent, so c itself is never tested. Because the loop keeps overwriting
        // frame all the way up, the result is the outermost Frame in the chain rather than the
        // nearest one, or null when no ancestor is a Frame.
        Frame frame = null;
        while ((c = c.getParent()) != null) {
            if (c instanceof Frame)
                frame = (Frame)c;
        }
        return frame;
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel RAS;
    private javax.swing.JCheckBox RASCheckBox;
    private javax.swing.JTextField percentWeighted;
    private javax.swing.JTextField nrOfReps;
    private javax.swing.JTextField nrOfChars;
    private javax.swing.JTextField nrOfRAS;
    private javax.swing.JLabel wt;
    private javax.swing.JButton okButton;
    private javax.swing.JTextField weight;
    private javax.swing.JLabel nrchars;
    private javax.swing.JLabel wted;
    private javax.swing.JLabel nrresp;
    // End of variables declaration//GEN-END:variables
    
}
