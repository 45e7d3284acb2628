import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes a command file for one simple heuristic search (no ratchet) next to the data file, named
 * as Prat names its own. That file holds the data followed by a PAUP block.
 */
class normal {

   normal(nPratSet np, String dataset, String date) throws IOException {

      String datasetNew = Prat.dccName(dataset);

      FileWriter fw = null;
      try {
         fw = new FileWriter(new File(datasetNew));
         Prat.writeHead(fw, dataset, datasetNew, date, np.maxtrees);

         if (np.RAS) {
            fw.write("cleartrees; hsearch start=stepwise addseq=random nreps=" + np.nrep
               + " swap=TBR multrees=yes;\n");
         } else {
            fw.write("cleartrees; hsearch start=stepwise swap=TBR multrees=yes;\n");
         }
         fw.write("time;\n");
         fw.write("savetrees file=normal.tre brlens=yes replace=yes;\n");
         fw.write("contree all /strict=yes root=outgroup outroot=monophyl " + "showtree=yes treefile=PRAPcons.tre replace=yes;\n");
         fw.write("pscores /TL=yes CI=yes RI=yes RC=Yes HI=Yes;\n");
         fw.close();
      } catch (Exception e) {
         System.out.println("IOException during createNonRatchetCommandsActionPerformed");
         if (fw != null) {
            fw.close();
         }
         throw e;
      }
   }
}
