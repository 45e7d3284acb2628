import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

/**
 * Writes the tree as a NEXUS tree file for TreeView, each clade with a decay value labelled with
 * it after its closing bracket.
 */
class WriteNEX {

   WriteNEX(String file, Node root, String version, String date) throws IOException {
      FileWriter fw = new FileWriter(file);
      fw.write("#NEXUS\n");
      fw.write("[decay values written by PRAP " + version + " - built " + date + "]\n");
      fw.write("begin trees;\n");
      fw.write("tree decay = [&U] " + nex((Node) root.lineages.get(0)) + ";\n");
      fw.write("end;\n");
      fw.close();
   }

   static String nex(Node n) {
      if (n.isTerminal) {
         return n.terminalName;
      }
      String s = "(";
      Iterator itr = n.lineages.iterator();
      while (itr.hasNext()) {
         s = s + nex((Node) itr.next()) + (itr.hasNext() ? "," : ")");
      }
      return (n.decay != -100) ? s + n.decay : s;
   }
}
