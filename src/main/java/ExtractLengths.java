import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.StringTokenizer;

class ExtractLengths {

   /**
    * Reads the PAUP log of a decay command file. Returns the tree that Writeconstrainttrees wrote
    * into it, numbered as the constraints are. For each ConstraintsNode(begin) ... (end) block with
    * a score, adds the node number to contrainedNodes and, at the same position, the smallest
    * score found in the block to StepsAtcontrainedNodes.
    */
   Node extractLengths(String logfile, ArrayList contrainedNodes, ArrayList StepsAtcontrainedNodes) throws IOException {
      FileReader fr = new FileReader(logfile);
      StreamTokenizer tok = new StreamTokenizer(fr);
      tok.resetSyntax();
      tok.wordChars(33, 255);
      tok.whitespaceChars(0, 32);
      tok.eolIsSignificant(false);

      String tree = null;
      String node = null; // number of the block being read
      int min = Integer.MAX_VALUE;
      while (tok.nextToken() != StreamTokenizer.TT_EOF) {
         String s = tok.sval;
         if (s.equals("Decaytree") && tree == null && tok.nextToken() != StreamTokenizer.TT_EOF) {
            tree = tok.sval;
         } else if (s.startsWith("ConstraintsNode") && s.indexOf("(begin)") > 0) {
            node = s.substring("ConstraintsNode".length(), s.indexOf('('));
            min = Integer.MAX_VALUE;
         } else if (s.startsWith("ConstraintsNode") && s.indexOf("(end)") > 0) {
            if (node != null && min != Integer.MAX_VALUE) {
               contrainedNodes.add(node);
               StepsAtcontrainedNodes.add("" + min);
            }
            node = null;
         } else if (s.equals("found") && node != null) {
            // As the log monitor reads it: the token after "found" is skipped, the next is the score.
            tok.nextToken();
            tok.nextToken();
            try {
               min = Math.min(min, Integer.parseInt(tok.sval));
            }
            catch (NumberFormatException e) {
               // not a score
            }
         }
      }
      fr.close();
      if (tree == null) {
         throw new IOException("no tree in " + logfile);
      }
      return new Node(new StringTokenizer(tree, "(),;", true));
   }
}
