import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

/**
 * Writes the tree in TreeGraph's TGF: terminals as r{name}, and each clade with a decay value
 * labelled u1{value} above its branch, before its opening bracket (each tag after a backslash).
 */
class WriteTGF {

   WriteTGF(String file, Node root, String version, String date) throws IOException {
      FileWriter fw = new FileWriter(file);
      fw.write("\\begindef\n");
      fw.write("% decay values written by PRAP " + version + " - built " + date + "\n");
      fw.write("\\enddef\n");
      fw.write(tgf((Node) root.lineages.get(0)) + "\n");
      fw.close();
   }

   static String tgf(Node n) {
      if (n.isTerminal) {
         return "\\r{" + n.terminalName + "}";
      }
      String s = (n.decay != -100) ? "\\u1{" + n.decay + "}(" : "(";
      Iterator itr = n.lineages.iterator();
      while (itr.hasNext()) {
         s = s + tgf((Node) itr.next()) + (itr.hasNext() ? "," : ")");
      }
      return s;
   }
}
