import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Writes the decay command file: the data, the tree as an output comment (so that PAUP copies it
 * into the log for ExtractLengths), then one search under the converse of each clade's
 * constraint, between the ConstraintsNode(begin) and (end) markers that ExtractLengths reads.
 */
class Writeconstrainttrees {

   /**
    * The k-th list of AllNodeTerminals belongs to node constrainttree + k, as Node numbers them
    * (node 1 is the whole tree); AllOutsideNodeTerminals begins at the node after that.
    */
   Writeconstrainttrees(boolean PRAT, String datafile, String outfile, String tree, ArrayList AllNodeTerminals,
         ArrayList AllOutsideNodeTerminals, ArrayList AllTermInTree, int constrainttree, int nchar, int ppos,
         int nrep, int wts, nPratSet np, String date) throws IOException {

      FileWriter fw = new FileWriter(new File(outfile));
      try {
         Prat.writeHead(fw, datafile, outfile, date, 100);
      } catch (IOException e) {
         fw.close();
         throw e;
      }
      fw.write("\n[!\nDecaytree " + tree + "\n]\n");

      Iterator NTi = AllNodeTerminals.iterator();
      Iterator OTi = AllOutsideNodeTerminals.iterator();
      int k = constrainttree + 1;
      NTi.next(); // the whole tree gets no constraint
      while (NTi.hasNext()) {
         k++;
         ArrayList NT = (ArrayList) NTi.next();
         ArrayList OT = (ArrayList) OTi.next();
         // A terminal alone is no clade to constrain.
         if (NT.size() < 2) {
            continue;
         }
         fw.write("constraints DecayFinder" + k + " = ((" + String.join(",", NT) + ")," + String.join(",", OT) + ");\n");
         if (PRAT) {
            new Prat().prat(fw, nchar, ppos, nrep, k, wts);
         } else {
            fw.write("\n[!\nConstraintsNode" + k + "(begin):]\n");
            fw.write("cleartrees;\n");
            fw.write("set maxtrees=" + np.maxtrees + " increase=no;\n");
            fw.write("hsearch start=stepwise");
            if (np.RAS) {
               fw.write(" addseq=random nreps=" + np.nrep);
            }
            fw.write(" constraints=DecayFinder" + k + " enforce converse;");
            fw.write("\n[!\nConstraintsNode" + k + "(end).\n]");
         }
         fw.write("\n");
      }
      fw.close();
   }
}
