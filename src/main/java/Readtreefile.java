import java.io.FileReader;
import java.io.IOException;

class Readtreefile {

   /**
    * Returns the first tree of a NEXUS tree file (no translation table) or of a bare Newick file:
    * the text from the "(" that opens it to its ";", without comments such as [&U], blanks or line
    * breaks, so that Node's tokenizer meets only names, brackets, commas and ";".
    */
   String readfile(String path) throws IOException {
      FileReader fr = new FileReader(path);
      StringBuffer sb = new StringBuffer();
      int depth = 0; // how deep inside [...] comments
      int c;
      while ((c = fr.read()) != -1) {
         if (c == '[') {
            depth++;
         } else if (c == ']') {
            depth--;
         } else if (depth == 0 && c > ' ') {
            sb.append((char) c);
         }
      }
      fr.close();
      int start = sb.indexOf("(");
      int end = sb.indexOf(";", start);
      if (start == -1 || end == -1) {
         throw new IOException("no tree in " + path);
      }
      return sb.substring(start, end + 1);
   }
}
