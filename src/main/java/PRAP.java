/*
 * Runs an AWT desktop front end that collects search settings, writes command files to be executed
 * in PAUP, and reads PAUP log files back to put decay values into a tree. The frame holds three
 * settings objects (p for ratchet runs, np for plain heuristic searches, d for decay analysis)
 * plus the current data, tree and export file paths, and each menu handler replaces one of them
 * through a modal dialog and then sets msg and calls repaint so paint can redraw the status lines.
 * The usual decay run is: load data, which reads nchar into p, then load tree, create commands,
 * run them in PAUP, and finally get decay values from the log, which writes TreeGraph and/or
 * TreeView files.
 */
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PRAP  extends Frame {
    /**
     * Shown in the window title and the About dialog, and passed to every command and tree writer.
     */
    String date = "12.08.2005";
    String version = "1.21";

    /**
     * These placeholder strings are what paint shows until a file is chosen; a command is not
     * blocked if they are still set.
     */
    String datafile = "no data";
    String treefile = "no tree";
    String tree = "";
    String logfile = "";
    String cdfile ="";
    /**
     * Default export targets are bare file names, so they resolve against the working directory
     * unless changed through the save-to menu items.
     */
    String tvfile="PRAPtree.tre";
    String tgfile="PRAPtree.tgf";
    int nrep = 500;
    /**
     * 100 / e, about 36.79, used as the starting deletion percentage in the jackknife dialog; the
     * bootstrap dialog shares it and nrep.
     */
    double percDel = (100 * 1 / Math.E);
    boolean useRatchetforJackkn = false;

    String msg = "";

    /**
     * Settings shared by all handlers; a dialog returns a replacement object and the field is
     * overwritten, so nothing else should keep a reference to an older one.
     */
    PratSet p;
    nPratSet np;
    DecaySet d;
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Window window = new Window(this);
    Image image;

    /**
     * Shows a splash image for about a second, builds the menus, creates the default settings and,
     * if a path was given on start-up, reads nchar from that data file at once.
     */
    public PRAP(String path) {
        URL u = PRAP.class.getResource("PRAP.jpg");
        image = toolkit.getImage(u);
        ImageCanvas canvas = new ImageCanvas(image);
        window.add(canvas, BorderLayout.CENTER);
        Dimension scrnSize = toolkit.getScreenSize();
        int imgWidth = image.getWidth(this);
        int imgHeight = image.getHeight(this);
        window.setLocation(scrnSize.width / 2 - imgWidth / 2,
                           scrnSize.height / 2 - imgHeight / 2);
        window.setSize(imgWidth, imgHeight);
        window.show();
        window.toFront();
        // The sleep blocks the calling thread for 1000 ms while the splash window is on screen.
        try {
            Thread.sleep(1000); // one minute = 60000
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        window.dispose();
        initComponents();
        this.setSize(600,500);
        this.setLocation(scrnSize.width / 2 - imgWidth / 2,
                           scrnSize.height / 2 - imgHeight / 2);
        this.setTitle("PRAP " + version + " - built " + date);
        // The settings objects must exist before getNrOfChar runs, because it stores the character
        // count in p.nchar, and before paint reads them.
        p = new PratSet();
        np = new nPratSet();
        d = new DecaySet();
        // By default only the TreeGraph export is ticked, so extractActionPerformed writes only
        // tgfile until the user changes this.
        expTGF.setState(true);
        expTRV.setState(false);
        // A null path skips loading; the status lines then keep showing "no data".
        if (path!=null) {
            try {    //parse data file
                datafile = path;
                getNrOfChar(datafile);
            }
            catch (IOException e) {
                JOptionPane.showMessageDialog(null, "nexim Exception");
            }
            catch (Exception e) {
                JOptionPane.showMessageDialog(null, "?? nexim Exception");
            }
         }
     }

    /**
     * Creates each menu and item, wires every item's action listener to its matching handler
     * method, then installs the bar and packs the frame; the constructor resizes the frame
     * afterwards.
     */
    private void initComponents() {
        menuBar1 = new MenuBar();
        File = new Menu();
        loadData = new MenuItem();
        loadTree = new MenuItem();
        exit = new MenuItem();
        Ratchet = new Menu();
        RatchetSettings = new MenuItem();
        RunRatchet = new MenuItem();
        Decay = new Menu();
        DecaySettings = new MenuItem();
        OutputTreeFile = new Menu();
        expTGF = new CheckboxMenuItem();
        expTRV = new CheckboxMenuItem();
        TGF = new MenuItem();
        TRV = new MenuItem();
        createCommands = new MenuItem();
        extract = new MenuItem();
        Other = new Menu();
        nonRatchetSettings = new MenuItem();
        Bootstrap = new MenuItem();
        Jackknife = new MenuItem();
        createNonRatchetCommands = new MenuItem();
        logMonitor = new MenuItem();
        HelpAbout = new Menu();
        About = new MenuItem();
        Help = new MenuItem();

        //======== this ========
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        //======== menuBar1 ========
        //======== File ========
        File.setFont(new Font("Dialog", Font.BOLD, 12));
        File.setLabel("File");
        //---- loadData ----
        loadData.setActionCommand("load data...");
        loadData.setLabel("load data...");
        loadData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadDataActionPerformed(evt);
            }
        });
        File.add(loadData);

        //---- loadTree ----
        loadTree.setLabel("load tree...");
        loadTree.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadTreeActionPerformed(evt);
            }
        });
        File.add(loadTree);
        File.addSeparator();

        //---- exit ----
        exit.setLabel("exit");
        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitActionPerformed(evt);
            }
        });
        File.add(exit);
        menuBar1.add(File);

        //======== Ratchet ========
        Ratchet.setFont(new Font("Dialog", Font.BOLD, 12));
        Ratchet.setLabel("Ratchet");
        //---- RatchetSettings ----
        RatchetSettings.setLabel("Ratchet settings...");
        RatchetSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                RatchetSettingsActionPerformed(evt);
            }
        });
        Ratchet.add(RatchetSettings);
        Ratchet.addSeparator();

        //---- RunRatchet ----
        RunRatchet.setLabel("Create commands");
        RunRatchet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                RunRatchetActionPerformed(evt);
            }
        });
        Ratchet.add(RunRatchet);
        menuBar1.add(Ratchet);

        //======== Decay ========
        Decay.setFont(new Font("Dialog", Font.BOLD, 12));
        Decay.setLabel("Decay");
        Decay.setName("");
        Decay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DecayActionPerformed(evt);
            }
        });

        //---- DecaySettings ----
        DecaySettings.setLabel("Analysis settings...");
        DecaySettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DecaySettingsActionPerformed(evt);
            }
        });
        Decay.add(DecaySettings);

        //======== OutputTreeFile ========
        OutputTreeFile.setLabel("set output tree file");
        //---- expTGF ----
        expTGF.setLabel("TreeGraph");
        OutputTreeFile.add(expTGF);

        //---- expTRV ----
        expTRV.setLabel("TreeView");
        OutputTreeFile.add(expTRV);
        OutputTreeFile.addSeparator();

        //---- TGF ----
        TGF.setLabel("save TGF file to...");
        TGF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TGFActionPerformed(evt);
            }
        });
        OutputTreeFile.add(TGF);

        //---- TRV ----
        TRV.setLabel("save TRE file to...");
        TRV.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TRVActionPerformed(evt);
            }
        });
        OutputTreeFile.add(TRV);
        Decay.add(OutputTreeFile);
        Decay.addSeparator();

        //---- createCommands ----
        createCommands.setLabel("Create commands");
        createCommands.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createCommandsActionPerformed(evt);
            }
        });
        Decay.add(createCommands);
        Decay.addSeparator();

        //---- extract ----
        extract.setLabel("Get decay values...");
        extract.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                extractActionPerformed(evt);
            }
        });
        Decay.add(extract);
        menuBar1.add(Decay);

        //======== Other ========
        Other.setFont(new Font("Dialog", Font.BOLD, 12));
        Other.setLabel("Other");
        //---- nonRatchetSettings ----
        nonRatchetSettings.setLabel("other heuristic settings...");
        nonRatchetSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nonRatchetSettingsActionPerformed(evt);
            }
        });
        Other.add(nonRatchetSettings);
        Other.addSeparator();

        //---- Bootstrap ----
        Bootstrap.setLabel("Bootstrap...");
        Bootstrap.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BootstrapActionPerformed(evt);
            }
        });
        Other.add(Bootstrap);

        //---- Jackknife ----
        Jackknife.setLabel("Jackknife...");
        Jackknife.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JackknifeActionPerformed(evt);
            }
        });
        Other.add(Jackknife);
        Other.addSeparator();

        //---- createNonRatchetCommands ----
        createNonRatchetCommands.setLabel("Create simple search commands");
        createNonRatchetCommands.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createNonRatchetCommandsActionPerformed(evt);
            }
        });
        Other.add(createNonRatchetCommands);

        //---- logMonitor ----
        logMonitor.setLabel("< >");
        logMonitor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                logMonitorActionPerformed(evt);
            }
        });
        Other.add(logMonitor);
        menuBar1.add(Other);

        //======== HelpAbout ========
        HelpAbout.setFont(new Font("Dialog", Font.BOLD, 12));
        HelpAbout.setLabel("Help/About");
        //---- About ----
        About.setLabel("About...");
        About.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AboutActionPerformed(evt);
            }
        });
        HelpAbout.add(About);

        //---- Help ----
        Help.setLabel("Help...");
        Help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                HelpActionPerformed(evt);
            }
        });
        HelpAbout.add(Help);
        menuBar1.add(HelpAbout);
        setMenuBar(menuBar1);
        pack();

    }

    private void DecayActionPerformed(ActionEvent evt) {
   }

    /**
     * Reads a PAUP log and writes, next to it, a file with up to 25 lines of step improvements
     * taken from the numbers that follow the word "found", printing the same values to standard
     * output.
     */
    private void logMonitorActionPerformed(ActionEvent evt) {
    FileDialog fd = new FileDialog(this, "Locate PAUP log file:");
      msg = "loading log file...";
      repaint();
      fd.setVisible(true);
      // If the dialog is cancelled both parts are null and the concatenation is the string
      // "nullnull", so the FileReader below fails and the catch shows "File error".
      String logfile = fd.getDirectory() + fd.getFile();
      fd.dispose();
      msg = "loaded "+logfile;
      repaint();

      FileReader fr = null;
      FileWriter fw = null;
      try {
         fr = new FileReader(logfile);
         StreamTokenizer tok = new StreamTokenizer(fr);
         // Every non-control byte from 33 to 255 is a word character and 0 to 32 is whitespace, so
         // each token is read as a word and sval holds its text.
         tok.resetSyntax();
         tok.wordChars(33,255);
         tok.whitespaceChars(0,32);
         tok.eolIsSignificant(false);

         File monitorFile = new File(logfile+"Monitor.txt");
         fw = new FileWriter(monitorFile);
         // One output line per block; a block ends after 101 collected values or at end of file,
         // and later blocks just continue reading where the previous one stopped.
         for (int b = 0; b<25; b++) {
            Vector steps = new Vector();
            int i = 0;
            while (i<101) {
               tok.nextToken();
               if (tok.ttype==StreamTokenizer.TT_EOF) {
                  break;
               }
               // For each "found" the next token is skipped and the one after it is collected as a
               // value.
               if (tok.sval.equals("found")) {
                  tok.nextToken();
                  if (tok.ttype==StreamTokenizer.TT_EOF) {
                     break;
                  }
                  tok.nextToken();
                  steps.add(tok.sval);
                  i++;
                  if (tok.ttype==StreamTokenizer.TT_EOF) {
                     break;
                  }
               }
            }

            int[] stepArr = new int[100];
            Iterator it = steps.iterator();
            int max = 0;
            int ctr = 0;
            int first = 0;
            // The first collected value is the baseline and each later one becomes baseline minus
            // value, kept as a running maximum; e.g. values 120, x, 118, x, 121 give entries 0, 2,
            // 2, since 121 yields -1 and the maximum stays 2.
            while (it.hasNext()) {
               String s = (String)it.next();
               int nr = Integer.parseInt(s);
               if (ctr==0) {
                  first= nr;
                  nr=0;
               }
               else
               nr = first-nr;
               max = Math.max(max, nr);
               stepArr[ctr] = max;
               ctr++;
               // Skips one element after each parsed value, so only the 1st, 3rd, 5th … collected
               // values are used, at most 51 of the 101.
               if (it.hasNext())
                  it.next();
            }
            // Writes the first 51 entries of the 100-slot array; unused slots stay 0.
            for (int c=0; c<stepArr.length/2+1; c++) {
               fw.write(stepArr[c]+" ");
               System.out.print(stepArr[c]+" ");
            }
            fw.write("\n");
            System.out.println();

         }
         fw.close();
         fr.close();
         repaint();
      }
      catch (Exception e) {
         msg = "File error";
         repaint();
         try {
            if (fr != null) fr.close();
            if (fw != null) fw.close();
         }
         catch (IOException ce) {
         }
      }
   }

    private void exitActionPerformed(ActionEvent evt) {
System.exit(0);
}

    /**
     * Lets the user edit repetition count, deletion percentage and the ratchet option for
     * bootstrap; the deletion field is disabled here, but all three values are stored back into
     * the fields shared with jackknife.
     */
    private void BootstrapActionPerformed(ActionEvent evt) {
    msg = "bootstrap settings...";
    repaint();
      JJackDialog jd = new JJackDialog(this,true);
      jd.setLocationRelativeTo(this);
      jd.setTitle("Bootstrap settings:");
      jd.delTextField.setEnabled(false);
      jd.delLabel.setEnabled(false);
      jd.setValues(useRatchetforJackkn, nrep,percDel);
      jd.setVisible(true);
      useRatchetforJackkn = jd.Rat;
      nrep = jd.returnNrep();
      percDel = jd.returnPercDel();
      jd.dispose();

      msg = "Bootstrap not supported yet, will be available soon";
      repaint();

}

    public void jack() {
   }

    /**
     * Same dialog and shared fields as bootstrap, but with the deletion percentage editable.
     */
    private void JackknifeActionPerformed(ActionEvent evt) {
   msg = "jackknife settings...";
      repaint();
      JJackDialog jd = new JJackDialog(this,true);
      jd.setLocationRelativeTo(this);
      jd.setTitle("Jackknife settings:2");
      jd.setValues(useRatchetforJackkn, nrep,percDel);
      jd.setVisible(true);
      useRatchetforJackkn = jd.Rat;
      nrep = jd.returnNrep();
      percDel = jd.returnPercDel();
      jd.dispose();

      msg = "Jackknife not supported yet, will be available soon";
      repaint();
}

    private void AboutActionPerformed(ActionEvent evt) {
      JAboutDialog hd = new JAboutDialog(this,true);
      hd.setLocationRelativeTo(this);
      hd.setTitle("PRAP " + version +" - built " +date);
      hd.pack();
      hd.setResizable(false);
      hd.setVisible(true);


}

    /**
     * Loads manual.txt from the classpath one character at a time into the help dialog's text
     * area.
     */
    private void HelpActionPerformed(ActionEvent evt) {
     msg = "Loading help text...";
     repaint();
     JHelpDialog hd = new JHelpDialog(this,true);
     String txt = "";
     int c=0;
     InputStream manualStream = PRAP.class.getResourceAsStream("manual.txt");
     try {
        InputStreamReader fr = new InputStreamReader(manualStream);
        // read returns -1 at end of stream, which ends the loop before the value is cast to a
        // character.
        while (c!=-1) {
        c=fr.read();
        if (c==-1)
         break;
        txt = txt + (char)c;
        }
        fr.close();
        hd.manualText.setText(txt);
        hd.setSize(600,500);
        hd.setLocationRelativeTo(this);
        hd.setVisible(true);
        msg = "Help";
      }
      catch (Exception e) {
        msg = "file \"manual.txt\" not found (not in program folder?)";
        repaint();
      }
}

    /**
     * Writes plain heuristic search commands for the current data file using the np settings; only
     * an IOException changes the message to "File error".
     */
    private void createNonRatchetCommandsActionPerformed(ActionEvent evt) {
   try {
   new normal(np, datafile, date);
   msg = "Commands saved to .dcc file. Execute in PAUP.";
   }
   catch (IOException e) {
   msg = "File error";
   }
   repaint();

}

    /**
     * The dialog receives np directly, then np is replaced by what the dialog returns.
     */
    private void nonRatchetSettingsActionPerformed(ActionEvent evt) {
    JnonRatchetDialog nd = new JnonRatchetDialog(this, true);
  nd.np = np;
  nd.setLocationRelativeTo(this);
  nd.setValues();
  nd.setVisible(true);
  np = nd.returnSettings();
  nd.dispose();
  repaint();

}

    /**
     * Writes ratchet search commands for the current data file from p; the character count in p
     * comes from the last loaded data file.
     */
    private void RunRatchetActionPerformed(ActionEvent evt) {
    try {
    new Prat(p, datafile,date);
    msg = "Commands saved to .dcc file. Execute in PAUP.";
    }
    catch (IOException e) {
    msg = "File error";
    }
    repaint();
}

    /**
     * Only stores the TreeView export path; nothing is written until decay values are extracted
     * with the TreeView checkbox ticked.
     */
    private void TRVActionPerformed(ActionEvent evt) {
    FileDialog fd = new FileDialog(this, "Save in TreeView format to:", FileDialog.SAVE);
    fd.setFile("*.tre");
    msg = "export settings...";
    repaint();
    fd.setVisible(true);
    tvfile = fd.getDirectory()+fd.getFile();
    fd.dispose();
    msg = "export to "+tvfile;
    repaint();
}

    /**
     * Only stores the TreeGraph export path used by extractActionPerformed.
     */
    private void TGFActionPerformed(ActionEvent evt) {
    FileDialog fd = new FileDialog(this, "Save in TreeGraph format to:", FileDialog.SAVE);
    fd.setFile("*.tgf");
    msg = "export settings...";
    repaint();
    fd.setVisible(true);
    tgfile = fd.getDirectory()+fd.getFile();
    fd.dispose();
    msg = "export to "+tgfile;
    repaint();
}

    /**
     * Reads the PAUP log produced by the decay commands, confirms the shortest tree length,
     * computes each constrained node's decay and exports the annotated tree.
     */
    private void extractActionPerformed(ActionEvent evt) {
    FileDialog fd = new FileDialog(this, "Locate PAUP log file:");
    msg = "loading log file...";
    repaint();
    fd.setVisible(true);
    String logfile = fd.getDirectory() + fd.getFile();
    fd.dispose();
    msg = "loaded "+logfile;
    repaint();

 DecayJDialog dd = new DecayJDialog(this, true);
  dd.setTitle("Confirm length of shortest trees:");
  // The dialog is filled with the current shortest length and ratchet flag; the ratchet checkbox
  // is shown but cannot be changed here.
  dd.LengthTextField.setText(""+d.length);
  dd.ratchetCheckbox.setState(d.PRAT);
  dd.ratchetCheckbox.setEnabled(false);
  dd.setVisible(true);
  d = dd.getSettings();
  msg = msg+"length of shortest tree " + d.length;
  repaint();
  dd.dispose();

  // ExtractLengths fills these as parallel lists of numeric strings, node numbers in one and step
  // counts in the other, read pairwise below, so they must be the same length.
  ArrayList contrainedNodes = new ArrayList();
  ArrayList StepsAtcontrainedNodes = new ArrayList();

      try  {
      System.out.print("\n\n620 ok\n");
      ExtractLengths ex = new ExtractLengths();
      Node firstNode = ex.extractLengths(logfile, contrainedNodes, StepsAtcontrainedNodes);
      Iterator CNi = contrainedNodes.iterator();
      Iterator SCNi = StepsAtcontrainedNodes.iterator();
      System.out.print("\n\n637 ok\n");
      while(CNi.hasNext()) {
         String i = (String)CNi.next();
         int nodenr = Integer.parseInt(i);
         String ii = (String)SCNi.next();
         int steps = Integer.parseInt(ii);
         // Decay is the constrained tree length minus the shortest length, e.g. 1052 steps with a
         // shortest length of 1047 gives a decay of 5.
         int decay = steps-d.length;
         WriteDecayInNode wrDec = new WriteDecayInNode();
         wrDec.writeDecayInNode(firstNode, nodenr,decay);
      }

      System.out.print("639 ok\n");

      msg="exported to ";
      // Each ticked format writes one file and appends its path to the message; if neither is
      // ticked the message stays "exported to ".
      if (expTGF.getState()) {
         new WriteTGF(tgfile,firstNode,version,date);
         msg =msg +" "+tgfile;repaint();
      }
      if (expTRV.getState()) {
         new WriteNEX(tvfile,firstNode,version,date);
         msg =msg +" "+tvfile;
         repaint();
      }
      repaint();
   }
   catch(Exception e) {
      msg = "File error";
      repaint();
   }
  }

    /**
     * The dialog edits the shortest tree length and whether ratchet searches are used for the
     * decay commands; the returned object replaces d.
     */
    private void DecaySettingsActionPerformed(ActionEvent evt) {
   DecayJDialog Dd = new DecayJDialog(this, true);
  Dd.d = d;
  Dd.setTitle("Decay Analysis settings: ");
  Dd.setLocationRelativeTo(this);
  Dd.LengthTextField.setText(""+d.length);
  Dd.ratchetCheckbox.setState(d.PRAT);
  Dd.setVisible(true);
  d = Dd.getSettings();
  msg = "Decay settings: ";
  if (d.PRAT)
  msg = msg + "Ratchet, ";
  msg = msg+"length of shortest tree " + d.length;
  repaint();
  Dd.dispose();
  }

    /**
     * Parses the loaded tree, gathers the terminal lists of every node and the matching lists
     * built by OutsideNode, and passes them with the ratchet and heuristic settings to
     * Writeconstrainttrees, which writes a .dcc command file beside the tree file.
     */
    private void createCommandsActionPerformed(ActionEvent evt) {
      try {
      Readtreefile r = new Readtreefile();
      tree =r.readfile(treefile);
    // Delimiters are returned as tokens, so the Node constructor sees parentheses, commas and
    // semicolons as well as the names between them.
    StringTokenizer st = new StringTokenizer(tree,"(),;",true);
    ArrayList availableTerminals = new ArrayList();
    ArrayList AllNodeTerminals = new ArrayList();
    ArrayList AllOutsideNodeTerminals = new ArrayList();

    Node firstNode = new Node (st);
    firstNode.cycleThroughNodes(firstNode, AllNodeTerminals);
    Iterator itr = AllNodeTerminals.iterator();
    // The first list produced by cycleThroughNodes is removed from AllNodeTerminals entirely.
    itr.next();
    itr.remove();
        // The next list is taken as the terminals of the whole tree; it stays in AllNodeTerminals,
        // and its first element is dropped as with every later list.
        ArrayList AllTermInTree = (ArrayList)itr.next();
        ListIterator li = AllTermInTree.listIterator();
        li.next();
        li.remove();

        // For each remaining node list, OutsideNode fills a fresh list from the whole-tree list
        // and that node's list; the results keep the same order as AllNodeTerminals.
        while (itr.hasNext()) {
            ArrayList NT = (ArrayList)itr.next();
            ListIterator NTi = NT.listIterator();
            NTi.next();
            NTi.remove();
            ArrayList OutsideNodeTerminals = new ArrayList();
            new OutsideNode(AllTermInTree,NT,OutsideNodeTerminals);
            AllOutsideNodeTerminals.add(OutsideNodeTerminals);
        }

    // Number of characters to perturb, truncated, e.g. 898 characters at 15 % gives 134.7 and so
    // 134.
    int ppos=(int) (p.nchar*(p.percentPerturbed/100.0));
    System.out.println("DEBUG:tree read\n\n");
    String treefilenameNew;
    // "a.tre" or "a.txt" becomes "a.dcc" by replacing the last three characters; any other name,
    // such as "a.nwk", gets ".dcc" appended.
    if (treefile.endsWith(".txt") || treefile.endsWith(".tre"))  {
    int i = treefile.length();
    StringBuffer sb = new StringBuffer(treefile);
    sb.replace(i-3,i,"dcc");
    treefilenameNew = sb.substring(0);
    }
    else
    treefilenameNew = treefile+ ".dcc";

   new Writeconstrainttrees(
   d.PRAT,datafile,treefilenameNew,tree,AllNodeTerminals,AllOutsideNodeTerminals,AllTermInTree,
   0,p.nchar,ppos,p.nrep,p.wts,np,date);
    // show only the last 20 characters of the command file's path
    msg = "Commands written to ..."+treefilenameNew.substring(Math.max(0,treefilenameNew.length()-20),treefilenameNew.length())+". Execute in PAUP, then choose \"Get Decay Values\" from the \"Decay\" menu";
    repaint();
    }
    catch (IOException e) {
    System.out.println("IOException during tree loading / writing");
    msg = "File error";
    repaint();
    }
}

    /**
     * The dialog is filled from p and returns a replacement settings object; the status line
     * summarises the new values and adds the RAS count only when RAS is on.
     */
    private void RatchetSettingsActionPerformed(ActionEvent evt) {
  JRatchetDialog rd = new JRatchetDialog(this, true);
  rd.setLocationRelativeTo(this);
  rd.setValues(p);
  rd.setSize(220,240);
  rd.setVisible(true);
  p = rd.returnSettings();
  rd.dispose();

  msg = "Ratchet Settings: iterations: "+p.nrep + " % weighted: "+p.percentPerturbed+"; weight: "+p.wts;
  if (p.RAS)
  msg = msg+"; RAS iterations: " + p.nRAS;
  repaint();
}

    /**
     * Only stores the chosen path; the tree file is read later by createCommandsActionPerformed.
     */
    private void loadTreeActionPerformed(ActionEvent evt) {
    FileDialog fd = new FileDialog(this, "Import tree (altNEXUS, no translation table)");
      msg = "loading tree...";
      repaint();
      fd.setFile(".tre");
      fd.setVisible(true);
      treefile = fd.getDirectory()+fd.getFile();
      fd.dispose();

      msg = "loaded "+treefile;
      repaint();

}

    /**
     * Stores the chosen NEXUS path and reads its character count; any failure shows the
     * exception's text as the status message.
     */
    private void loadDataActionPerformed(ActionEvent evt) {
     try{
      FileDialog fd = new FileDialog(this, "Import NEXUS data file...");
      msg = "loading data...";
      repaint();
      fd.setFile(".nex");
      fd.setVisible(true);
      datafile = fd.getDirectory()+fd.getFile();
      fd.dispose();
      getNrOfChar(datafile);
    }
    catch(Exception e) {
      msg = ""+e;
      repaint();
   }
}

    /**
     * Scans a NEXUS file for the first token equal to "nchar", ignoring case, and stores the
     * following token as p.nchar.
     */
    public void getNrOfChar(String datafile) throws IOException {
      FileReader fr = new FileReader(datafile);
      StreamTokenizer tok = new StreamTokenizer(fr);
      tok.resetSyntax();
      tok.wordChars(33,255);
      tok.whitespaceChars(0,32);
      // Treating "=" and ";" as whitespace splits "NCHAR=898;" into "NCHAR" and "898".
      tok.whitespaceChars(61,61);//equality sign
      tok.whitespaceChars(59,59);//semicolon
      tok.eolIsSignificant(false);
      String word = "";
      // At end of file the loop stops without a match; the next token then has no text, so
      // parseInt throws NumberFormatException, which callers catch.
      do {
       if (tok.ttype!=StreamTokenizer.TT_EOF)
        tok.nextToken();
   } while(!(tok.ttype==StreamTokenizer.TT_EOF)&&!(tok.sval.equalsIgnoreCase("nchar")));
   tok.nextToken();
   // The reader is closed before parsing, so a bad number does not leave the file open.
   fr.close();
   p.nchar  =   Integer.parseInt(tok.sval);
   msg = "loaded "+datafile;
   repaint();
}

    private void exitForm(WindowEvent evt) {
    System.exit(0);
}

    /**
     * Draws the status message at y = 260, a short rule below it, then one line per setting, each
     * 20 pixels lower, from the current fields; handlers only need to update fields and call
     * repaint.
     */
    public void paint(Graphics g) {
    int i = 20;
    int y = 260;
    g.setColor(new Color(18,146,144));
    g.drawString(msg,10,y);
      y+=i;
      g.setColor(new Color(0,0,98));
      g.drawLine(10,y,50,y);
      g.setColor(new Color(128,128,128));
      g.drawString("current data file: "+datafile,10,y+=i);g.drawString(" # char "+p.nchar,10,y+=i);
      g.drawString("current tree file: "+treefile, 10, y+=i);g.drawString(" # steps: "+d.length,10,y+=i);
      g.drawString("current decay settings: Ratchet="+d.PRAT+", shortest trees="+d.length,10,y+=i);
      g.drawString("current heuristic settings: RAS="+ np.RAS+", # RAS reps: "+np.nrep+", maxtrees: "+np.maxtrees,10,y+=i);
      g.drawString("current ratchet settings: RAS="+p.RAS+", # RAS reps: "+p.nRAS+", # Rat cycles: "+p.nrep+", wts: "+p.wts+", %: "+p.percentPerturbed,10,y+=i);
}

    private MenuBar menuBar1;
    private Menu File;
    private MenuItem loadData;
    private MenuItem loadTree;
    private MenuItem exit;
    private Menu Ratchet;
    private Menu Other;
    private Menu Decay;
    private Menu HelpAbout;
    private Menu OutputTreeFile;
    private MenuItem TGF;
    private MenuItem TRV;
    private MenuItem About;
    private MenuItem Help;
    private MenuItem createCommands;
    private MenuItem extract;
    private MenuItem nonRatchetSettings;
    private MenuItem Bootstrap;
    private MenuItem Jackknife;
    private MenuItem RatchetSettings;
    private MenuItem RunRatchet;
    private MenuItem createNonRatchetCommands;
    private MenuItem DecaySettings;
    private MenuItem logMonitor;
    private CheckboxMenuItem expTGF;
    private CheckboxMenuItem expTRV;
    /**
     * Builds the start-up exchange from the command-line arguments and opens the main frame with
     * the path it returns, or reports an outdated exchange and exits main without opening a
     * window.
     */
    public static void main(String[] args) {
                System.out.print("Welcome to PRAP \n");
      try {
          PDExchange ex = new PDExchange(args);
          PRAP prap = new PRAP(ex.getPath());
          prap.show();
      } catch (PDExchange.Outdated od) {
          System.err.println("Outdated PDExchange");
      }
   }
}
