/*
 * JUnit 4 tests for how command files are named and filled, how a tree file is parsed, and how
 * decay jobs fail. Each test writes its input into a per-test temporary folder. It then runs Prat,
 * normal, Readtreefile or a PRAP window driven through its menus, and compares the written .dcc
 * text or the window's message. Tests that start a PRAP dispose of it at the end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules and error paths that the command files and the decay values rest on. */
public class RulesTest {

    /**
     * Gives each test a fresh directory that JUnit removes afterwards, so inputs and .dcc outputs
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void commandFileNamesAndSearchesWithoutRandomAddition() throws Exception {
        // The upper-case extension and the space in the next name test both naming schemes: Prat
        // appends .dcc to the whole path, while normal drops the extension and writes underscores
        // for spaces in the log name.
        File upper = Gui.write(tmp.getRoot(), "d.NEX", MenuJobsTest.DATA);
        File spaced = Gui.write(tmp.getRoot(), "my data.txt", MenuJobsTest.DATA);
        PratSet ps = new PratSet();
        ps.nchar = 20;
        ps.nrep = 2;
        new Prat(ps, upper.getPath(), "d");
        String dcc = Gui.read(new File(upper.getPath() + ".dcc"));
        assertTrue(dcc.contains("log file= d.NEX.dcc.log start replace;"));
        assertEquals(2, MenuJobsTest.count(dcc, "Ratchet iteration"));
        assertFalse(dcc.contains("addseq=random"));
        new normal(new nPratSet(), spaced.getPath(), "d");
        dcc = Gui.read(new File(tmp.getRoot(), "my data.dcc"));
        assertTrue(dcc.contains("log file= my_data.dcc.log start replace;"));
        assertTrue(dcc.contains("MaxTrees=100 "));
        assertTrue(dcc.contains("cleartrees; hsearch start=stepwise swap=TBR multrees=yes;\n"));
        assertFalse(dcc.contains("addseq=random"));
    }

    @Test
    public void noDataWritesOnlyTheNexusHeader() throws Exception {
        // The path has no directory, so the output lands in the working directory rather than the
        // temporary folder, and the finally block deletes it even when the assertion fails.
        File dcc = new File("no data.dcc");
        try {
            new normal(new nPratSet(), "no data", "d");
            assertTrue(Gui.read(dcc).startsWith("#NEXUS\nBEGIN PAUP;\nlog file= no_data.dcc.log start replace;\n"));
        } finally {
            dcc.delete();
        }
    }

    @Test
    public void treesAreReadWithoutCommentsAndBlanks() throws Exception {
        File nexus = Gui.write(tmp.getRoot(), "t.tre",
            "#NEXUS\nbegin trees; [saved (by hand)]\n  tree t1 = [&U] ( (A , B),\n  C);\nend;\n");
        // The bracketed comments, the tree name, the [&U] tag, spaces and line breaks are all
        // dropped, leaving only the Newick text.
        assertEquals("((A,B),C);", new Readtreefile().readfile(nexus.getPath()));
        File none = Gui.write(tmp.getRoot(), "none.tre", "#NEXUS\nbegin trees;\nend;\n");
        try {
            new Readtreefile().readfile(none.getPath());
            // Reached only if readfile returns normally for a trees block that holds no tree.
            fail("no tree, no IOException");
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("no tree"));
        }
    }

    @Test
    public void decayByRatchetOnABareTreeAndAMissingTree() throws Exception {
        File tree = Gui.write(tmp.getRoot(), "tree.nwk", "((A,B),\n (C, (D,E)));\n");
        PRAP prap = Gui.start();
        prap.treefile = tree.getPath();
        prap.d.PRAT = true;
        prap.p.nrep = 2;
        Gui.run(prap, "Decay", "Create commands");
        String dcc = Gui.read(new File(tree.getPath() + ".dcc"));
        assertTrue(dcc.startsWith("#NEXUS\nBEGIN PAUP;\nlog file= tree.nwk.dcc.log start replace;\n"));
        assertTrue(dcc.contains("constraints DecayFinder5 = ((C,D,E),A,B);\n\n[!\nConstraintsNode5(begin):]\n"
            + "cleartrees; hsearch start=stepwise multrees=no constraints=DecayFinder5 enforce converse;"));
        assertEquals(6, MenuJobsTest.count(dcc, "PRAT iteration"));
        assertTrue(prap.msg, prap.msg.contains("/tree.nwk.dcc. Execute in PAUP"));
        // Reusing the same window checks that a missing tree file replaces the earlier success
        // message.
        prap.treefile = new File(tmp.getRoot(), "gone.tre").getPath();
        Gui.run(prap, "Decay", "Create commands");
        assertEquals("File error", prap.msg);
        prap.dispose();
    }

    @Test
    public void logsWithoutTreeOrMissingEndInFileError() throws Exception {
        PRAP prap = Gui.start();
        File noTree = Gui.write(tmp.getRoot(), "none.log", "ConstraintsNode2(begin):\nfound = 3\nConstraintsNode2(end).\n");
        for (File log : new File[] {noTree, new File(tmp.getRoot(), "gone.log")}) {
            // Cleared on each pass so the assertion sees this pass's message, not the previous
            // one.
            prap.msg = "";
            Gui.open(prap, "Decay", "Get decay values...");
            Gui.choose(log);
            Gui.press(Gui.dialog(DecayJDialog.class), "OK");
            assertEquals("File error", prap.msg);
        }
        prap.dispose();
    }
}
