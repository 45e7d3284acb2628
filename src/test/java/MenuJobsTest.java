/*
 * Each test writes a small data file and a tree file into a fresh temporary folder, starts the
 * program through Gui.start, and then picks menu items, fills dialogs and chooses files as a user
 * would. The checks read the main window's fields, such as msg, p, np, d and the chosen file
 * paths, and the command or output files written beside the inputs. Handlers that open a modal
 * dialog are started with Gui.open, which does not wait, and the test then finds the dialog with
 * Gui.dialog; handlers that only write files run through Gui.run. After each test the last main
 * window is disposed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.CheckboxMenuItem;
import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One test a job of the menus, numbered as in shared/JOBS.md, run through the program's own windows. */
public class MenuJobsTest {

    /**
     * Five taxa and 20 characters; NCHAR=20 is what ends up in p.nchar. Several tests check that a
     * command file begins with this text word for word, so the data file's contents are copied
     * ahead of BEGIN PAUP.
     */
    static final String DATA = "#NEXUS\nBEGIN DATA;\n  DIMENSIONS NTAX=5 NCHAR=20;\n  MATRIX\n"
        + "    A 00000000000000000000\n    B 00000111110000011111\n    C 11111000001111100000\n"
        + "    D 11111111110000000000\n    E 11111111111111111111\n  ;\nEND;\n";

    /**
     * A new folder for each test, removed afterwards; the .dcc and log files land in it because
     * they are named after files inside it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File data;
    File tree;
    PRAP prap;

    @Before
    public void files() throws Exception {
        data = Gui.write(tmp.getRoot(), "sample.nex", DATA);
        // The bracketed comment and [&U] must be skipped when the tree is read, leaving
        // ((A,B),(C,(D,E)));.
        tree = Gui.write(tmp.getRoot(), "tree.tre",
            "#NEXUS\n\nBegin trees;  [Treefile saved by hand]\n\ttree PAUP_1 = [&U] ((A,B),(C,(D,E)));\nEnd;\n");
    }

    @After
    public void close() {
        // Disposes only the window held last; job1 starts twice, but Gui.start disposes every open
        // window before starting again.
        prap.dispose();
    }

    @Test
    public void job1StartReadsNcharOfTheDataFileGiven() throws Exception {
        prap = Gui.start(data.getPath());
        assertEquals(20, prap.p.nchar);
        assertEquals("loaded " + data.getPath(), prap.msg);
        // With no argument, the data file reads "no data" and nchar stays at PratSet's default of
        // 0.
        prap = Gui.start();
        assertEquals("no data", prap.datafile);
        assertEquals(0, prap.p.nchar);
    }

    @Test
    public void job2And3LoadDataAndTree() throws Exception {
        prap = Gui.start();
        // Gui.open returns at once because the handler waits inside the file dialog; Gui.choose
        // then fills in the file and lets the handler go on.
        Gui.open(prap, "File", "load data...");
        Gui.choose(data);
        assertEquals(data.getPath(), prap.datafile);
        assertEquals(20, prap.p.nchar);
        Gui.open(prap, "File", "load tree...");
        Gui.choose(tree);
        assertEquals(tree.getPath(), prap.treefile);
    }

    @Test
    @SuppressWarnings("removal")
    public void job4ExitAndTheCloseBoxEndTheProgram() throws Exception {
        prap = Gui.start();
        // Allows every permission except exit, so System.exit(0) becomes a SecurityException
        // instead of ending the test run.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Pass 0 chooses File > exit; pass 1 sends the close box event. Each must call exit
            // with status 0.
            for (int i = 0; i < 2; i++) {
                try {
                    if (i == 0) {
                        Gui.run(prap, "File", "exit");
                    } else {
                        EventQueue.invokeAndWait(() -> prap.dispatchEvent(new WindowEvent(prap, WindowEvent.WINDOW_CLOSING)));
                    }
                    fail("did not exit");
                } catch (InvocationTargetException e) {
                    assertEquals("exit 0", e.getCause().getMessage());
                }
            }
        } finally {
            // Restored in finally so the later tests can exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void job5RatchetSettingsComeBack() throws Exception {
        prap = Gui.start(data.getPath());
        Gui.open(prap, "Ratchet", "Ratchet settings...");
        JRatchetDialog rd = Gui.dialog(JRatchetDialog.class);
        // The character count comes from the loaded data file.
        assertEquals("20", Gui.text(rd, "nrOfChars"));
        Gui.type(rd, "nrOfReps", "7");
        Gui.type(rd, "percentWeighted", "25");
        Gui.type(rd, "weight", "3");
        Gui.type(rd, "nrOfRAS", "4");
        ((JCheckBox) Gui.get(rd, "RASCheckBox")).setSelected(true);
        Gui.press(rd, "OK");
        // The percentage is a double, so 25 comes back as "25.0".
        assertEquals("Ratchet Settings: iterations: 7 % weighted: 25.0; weight: 3; RAS iterations: 4", prap.msg);
        Gui.open(prap, "Ratchet", "Ratchet settings...");
        rd = Gui.dialog(JRatchetDialog.class);
        // Reopening shows the values just confirmed, not the defaults.
        assertEquals("7", Gui.text(rd, "nrOfReps"));
        Gui.press(rd, "OK");
    }

    @Test
    public void job6RatchetCommandsWeightDistinctPositions() throws Exception {
        prap = Gui.start(data.getPath());
        // Set directly on the settings object, skipping the dialog.
        prap.p.nrep = 4;
        prap.p.RAS = true;
        prap.p.nRAS = 3;
        Gui.run(prap, "Ratchet", "Create commands");
        String dcc = Gui.read(new File(tmp.getRoot(), "sample.dcc"));
        assertTrue(dcc.startsWith(DATA + "BEGIN PAUP;\nlog file= sample.dcc.log start replace;\n"));
        assertEquals(2, count(dcc, "hsearch start=stepwise addseq=random nreps=1"));
        // The group captures the space-separated positions listed after "wts 2:", 2 being
        // PratSet's default weight.
        Matcher m = Pattern.compile("wts 2: ([0-9 ]*);").matcher(dcc);
        int lines = 0;
        while (m.find()) {
            lines++;
            // A set counts only distinct positions, so a position listed twice would leave fewer
            // than 3; 15% of 20 characters is 3.
            Set<Integer> positions = new HashSet<>();
            for (String s : m.group(1).trim().split(" ")) {
                int pos = Integer.parseInt(s);
                assertTrue(pos >= 1 && pos <= 20);
                positions.add(pos);
            }
            assertEquals(3, positions.size()); // 15% of 20
        }
        assertEquals(12, lines);
    }

    @Test
    public void job7DecaySettingsComeBack() throws Exception {
        prap = Gui.start();
        Gui.open(prap, "Decay", "Analysis settings...");
        // The length field and checkbox are package-visible, so the test reads them without
        // reflection.
        DecayJDialog dd = Gui.dialog(DecayJDialog.class);
        Gui.type(dd, "LengthTextField", "25");
        dd.ratchetCheckbox.setState(true);
        Gui.press(dd, "OK");
        assertEquals("Decay settings: Ratchet, length of shortest tree 25", prap.msg);
        Gui.open(prap, "Decay", "Analysis settings...");
        dd = Gui.dialog(DecayJDialog.class);
        assertEquals("25", dd.LengthTextField.getText());
        assertTrue(dd.ratchetCheckbox.getState());
        Gui.press(dd, "OK");
    }

    @Test
    public void job8OutputTreeFiles() throws Exception {
        prap = Gui.start();
        File tgf = new File(tmp.getRoot(), "out.tgf");
        File tre = new File(tmp.getRoot(), "out.tre");
        Gui.open(prap, "Decay", "save TGF file to...");
        Gui.choose(tgf);
        Gui.open(prap, "Decay", "save TRE file to...");
        Gui.choose(tre);
        assertEquals(tgf.getPath(), prap.tgfile);
        assertEquals(tre.getPath(), prap.tvfile);
        assertEquals("export to " + tre.getPath(), prap.msg);
    }

    @Test
    public void job9DecayCommandsConstrainEachClade() throws Exception {
        prap = Gui.start(data.getPath());
        // Set directly, so the tree dialog is skipped; the command file is named after the tree
        // file, giving tree.dcc.
        prap.treefile = tree.getPath();
        prap.np.RAS = true;
        prap.np.nrep = 5;
        Gui.run(prap, "Decay", "Create commands");
        String dcc = Gui.read(new File(tmp.getRoot(), "tree.dcc"));
        assertTrue(dcc.startsWith(DATA + "BEGIN PAUP;\nlog file= tree.dcc.log start replace;\n"));
        assertTrue(dcc.contains("[!\nDecaytree ((A,B),(C,(D,E)));\n]"));
        // ((A,B),(C,(D,E))) numbers its clades 2, 5 and 7; the whole tree and the terminals get none.
        assertEquals(3, count(dcc, "constraints DecayFinder"));
        // The clade's terminals sit in the inner brackets and every other terminal of the tree
        // follows outside them.
        assertTrue(dcc.contains("constraints DecayFinder2 = ((A,B),C,D,E);\n"));
        assertTrue(dcc.contains("constraints DecayFinder5 = ((C,D,E),A,B);\n"));
        // d.PRAT is false by default, so each clade gets a plain hsearch with np's maxtrees (100)
        // and the random-addition replicates set above.
        assertTrue(dcc.contains("constraints DecayFinder7 = ((D,E),A,B,C);\n\n[!\nConstraintsNode7(begin):]\ncleartrees;\n"
            + "set maxtrees=100 increase=no;\nhsearch start=stepwise addseq=random nreps=5 constraints=DecayFinder7 enforce converse;"
            + "\n[!\nConstraintsNode7(end).\n]"));
        String dccPath = new File(tmp.getRoot(), "tree.dcc").getPath();
        // The path in the message is cut to its last 20 characters and shown after "...".
        assertTrue(prap.msg, prap.msg.startsWith("Commands written to ..." + dccPath.substring(dccPath.length() - 20) + ". "));
    }

    @Test
    public void job10DecayValuesGoOnTheClades() throws Exception {
        prap = Gui.start();
        // The log scores give the decay values: node 2 has 31, 29 and 30, a minimum of 29, so 29 −
        // 25 = 4 on (A,B). For node 5, "none" is not a number, which leaves 27, so 27 − 25 = 2 on
        // (C,(D,E)). Node 7 has no score, so (D,E) gets no label.
        prap.d.PRAT = true;
        prap.tgfile = new File(tmp.getRoot(), "out.tgf").getPath();
        prap.tvfile = new File(tmp.getRoot(), "out.tre").getPath();
        ((CheckboxMenuItem) Gui.item(prap, "Decay", "TreeView")).setState(true);
        File log = Gui.write(tmp.getRoot(), "tree.dcc.log", "Processing of file \"tree.dcc\" begins...\n"
            + "Decaytree ((A,B),(C,(D,E)));\n"
            + "ConstraintsNode2(begin):\n  Score of best tree(s) found = 31\n"
            + "*PRAT iteration 1 *(constrainttree DecayFinder2)*\n  Score of best tree(s) found = 29\n"
            + "  Score of best tree(s) found = 30\nConstraintsNode2(end).\n"
            + "ConstraintsNode5(begin):\n  Score of best tree(s) found = none\n  Score of best tree(s) found = 27\n"
            + "ConstraintsNode5(end).\n"
            + "ConstraintsNode7(begin):\n  Search aborted\nConstraintsNode7(end).\n");
        Gui.open(prap, "Decay", "Get decay values...");
        Gui.choose(log);
        DecayJDialog dd = Gui.dialog(DecayJDialog.class);
        assertFalse(dd.ratchetCheckbox.isEnabled());
        Gui.type(dd, "LengthTextField", "25");
        Gui.press(dd, "OK");
        assertEquals("exported to  " + prap.tgfile + " " + prap.tvfile, prap.msg);
        assertTrue(prap.d.PRAT); // confirming the length keeps "use ratchet"
        // The header comment carries the version and build date. Labels go before the opening
        // bracket in TGF and after the closing bracket in the NEXUS file.
        assertTrue(Gui.read(new File(prap.tgfile)).matches("\\\\begindef\n% .*1\\.21.*12\\.08\\.2005.*\n\\\\enddef\n"
            + "\\(\\\\u1\\{4\\}\\(\\\\r\\{A\\},\\\\r\\{B\\}\\),\\\\u1\\{2\\}\\(\\\\r\\{C\\},\\(\\\\r\\{D\\},\\\\r\\{E\\}\\)\\)\\)\n"));
        String nex = Gui.read(new File(prap.tvfile));
        assertTrue(nex.startsWith("#NEXUS\n["));
        assertTrue(nex.endsWith("begin trees;\ntree decay = [&U] ((A,B)4,(C,(D,E))2);\nend;\n"));
    }

    @Test
    public void job11HeuristicSettingsComeBack() throws Exception {
        prap = Gui.start();
        Gui.open(prap, "Other", "other heuristic settings...");
        JnonRatchetDialog nd = Gui.dialog(JnonRatchetDialog.class);
        Gui.type(nd, "repTextField", "12");
        Gui.type(nd, "maxTextField", "300");
        ((JCheckBox) Gui.get(nd, "RASCheckBox")).setSelected(true);
        Gui.press(nd, "OK");
        // The dialog reports OK, and its three values reach np.
        assertEquals(JnonRatchetDialog.RET_OK, nd.getReturnStatus());
        assertTrue(prap.np.RAS);
        assertEquals(12, prap.np.nrep);
        assertEquals(300, prap.np.maxtrees);
    }

    @Test
    public void job12And13BootstrapAndJackknifeKeepTheirSettings() throws Exception {
        prap = Gui.start();
        Gui.open(prap, "Other", "Bootstrap...");
        JJackDialog jd = Gui.dialog(JJackDialog.class);
        // The percentage field is disabled for the bootstrap and enabled for the jackknife.
        assertFalse(jd.delTextField.isEnabled());
        Gui.type(jd, "repTextField", "50");
        ((JCheckBox) Gui.get(jd, "ratchetCheckBox")).setSelected(true);
        Gui.press(jd, "OK");
        assertEquals("Bootstrap not supported yet, will be available soon", prap.msg);
        Gui.open(prap, "Other", "Jackknife...");
        jd = Gui.dialog(JJackDialog.class);
        // The replicate count typed for the bootstrap comes back in the jackknife dialog, so both
        // share one setting.
        assertEquals("50", Gui.text(jd, "repTextField"));
        assertTrue(jd.delTextField.isEnabled());
        Gui.type(jd, "delTextField", "30");
        Gui.press(jd, "OK");
        assertEquals(50, prap.nrep);
        assertEquals(30.0, prap.percDel, 0);
        assertTrue(prap.useRatchetforJackkn);
        assertEquals("Jackknife not supported yet, will be available soon", prap.msg);
    }

    @Test
    public void job14SimpleSearchCommands() throws Exception {
        prap = Gui.start(data.getPath());
        prap.np.RAS = true;
        prap.np.nrep = 7;
        prap.np.maxtrees = 250;
        Gui.run(prap, "Other", "Create simple search commands");
        String dcc = Gui.read(new File(tmp.getRoot(), "sample.dcc"));
        assertTrue(dcc.startsWith(DATA + "BEGIN PAUP;\nlog file= sample.dcc.log start replace;\n"));
        // MaxTrees comes from np.maxtrees, written in the head of the command file.
        assertTrue(dcc.contains("MaxTrees=250 "));
        assertTrue(dcc.contains("hsearch start=stepwise addseq=random nreps=7 "));
        assertTrue(dcc.contains("savetrees "));
        // The file ends with the consensus and pscores lines.
        assertTrue(dcc.endsWith("treefile=PRAPcons.tre replace=yes;\npscores /TL=yes CI=yes RI=yes RC=Yes HI=Yes;\n"));
        assertEquals("Commands saved to .dcc file. Execute in PAUP.", prap.msg);
    }

    @Test
    public void job15MonitorWritesSearchProgress() throws Exception {
        prap = Gui.start();
        // The log holds six "found =" lines, one of them indented. The test fixes the shape of the
        // Monitor.txt written beside it: 25 rows, a first row of 51 fields, and that row's opening
        // values.
        File log = Gui.write(tmp.getRoot(), "run.log",
            "found = 520\nfound = 515\n found = 517\nfound = 1\nfound = 510\nfound = 2\n");
        Gui.open(prap, "Other", "< >");
        Gui.choose(log);
        String[] rows = Gui.read(new File(log.getPath() + "Monitor.txt")).split("\n");
        assertEquals(25, rows.length);
        assertTrue(rows[0].startsWith("0 3 10 0 "));
        assertEquals(51, rows[0].split(" ").length);
    }

    @Test
    public void job16And17AboutAndHelp() throws Exception {
        prap = Gui.start();
        Gui.open(prap, "Help/About", "About...");
        JAboutDialog ad = Gui.dialog(JAboutDialog.class);
        assertEquals("PRAP 1.21 - built 12.08.2005", ad.getTitle());
        // Hidden on the event thread, as the close box would do, before the help dialog is opened.
        EventQueue.invokeAndWait(() -> ad.setVisible(false));
        Gui.open(prap, "Help/About", "Help...");
        JHelpDialog hd = Gui.dialog(JHelpDialog.class);
        assertTrue(hd.manualText.getText().contains("Get decay values..."));
        assertFalse(hd.manualText.isEditable());
        EventQueue.invokeAndWait(() -> hd.setVisible(false));
        // Waits for the help handler, which sets msg after its dialog is hidden.
        Gui.idle();
        assertEquals("Help", prap.msg);
    }

    static int count(String s, String part) {
        // The -1 limit keeps trailing empty pieces, so a match at the very end still counts. For
        // example, "a,b," split on "," gives three pieces, so the count is 2. Pattern.quote makes
        // part match literally.
        return s.split(Pattern.quote(part), -1).length - 1;
    }
}
