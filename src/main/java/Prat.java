import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes a command file for the ratchet search next to the data file. That file holds the data
 * followed by a PAUP block.
 */
class Prat {

   PratSet p;
   int ppos = 0;

   Prat(PratSet ps, String dataset, String date) throws IOException {

      p = ps; //copy ps to p so can use throughout Prat

      String datasetNew = dccName(dataset);

      FileWriter fw = null;
      try {
         File cdfile = new File(datasetNew);
         fw = new FileWriter(cdfile);
         writeHead(fw, dataset, datasetNew, date, 100);

         // This count is truncated. For example, 500 characters at 15% perturbs 75 positions.
         ppos = (int) (p.nchar * (p.percentPerturbed / 100));

         if (p.RAS) {
            fw.write("cleartrees; hsearch start=stepwise multrees=no;\n");
            fw.write("time;\n");
            fw.write("savetrees file=prat.pra brlens=yes replace=yes;\n");
            pratrun(fw);
            // The search above counts as cycle 1, so the loop starts at 2. With nRAS of 1 or less,
            // only that one cycle runs.
            for (int n = 2; n <= p.nRAS; n++) {
               fw.write("hsearch start=stepwise addseq=random nreps=1 " + "hold=1 swap=TBR steepest=no multrees=NO;\n");
               fw.write("savetrees brlens=yes append=yes;\n");
               pratrun(fw);
            }
         } else {
            fw.write("cleartrees; hsearch start=stepwise multrees=no;\n");
            fw.write("time;\n");
            fw.write("savetrees file=prat.pra brlens=yes replace=yes;\n");
            pratrun(fw);
         }



         fw.write("gettrees file=prat.pra allblocks=yes mode=3 storebrlens=yes " + "duptrees=eliminate;\n");
         fw.write("filter best;\n");
         fw.write("contree all /strict=yes root=outgroup outroot=monophyl " + "showtree=yes treefile=PRAPcons.tre replace=yes;\n");
         fw.write("pscores /TL=yes CI=yes RI=yes RC=Yes HI=Yes;\n");

         fw.write("[!\n\n\tTo further swap on shortest tree: (e.g., copy from logfile into blank file and execute)\n\n");
         fw.write("gettrees file=prat.pra allblocks=yes mode=3 storebrlens=yes " + "duptrees=eliminate;\n");
         fw.write("filter best;\n");
         fw.write("set maxtrees=1000{or any number you want} increase=no;\n");
         fw.write("hsearch start=current swap=TBR steepest=no multrees=yes;\n");
         fw.write("contree all /strict=yes root=outgroup outroot=monophyl " + "showtree=yes treefile=PRAPcons.tre replace=yes;\n");
         fw.write("pscores /TL=yes CI=yes RI=yes RC=Yes HI=Yes;\n]");
         fw.close();
      } catch (Exception e) {
         System.out.println("IOException during RunRatchetActionPerformed");
         if (fw != null) {
            fw.close();
         }
         throw e;
      }

   } // end of Prat Constructor

   /** The command file's name for dataset, shared by Prat and normal. */
   static String dccName(String dataset) {
      String datasetNew;
      // The check is case-sensitive. "data.nex" becomes "data.dcc", while "data" or "data.NEX" get
      // ".dcc" appended.
      if (!(dataset.endsWith(".txt")) && !(dataset.endsWith(".nex"))) {
         datasetNew = dataset + ".dcc";
      } else {
         int i = dataset.length();
         StringBuffer sb = new StringBuffer(dataset);
         sb.replace(i - 3, i, "dcc"); // replace extension with "dcc"
         datasetNew = sb.substring(0);
      }
      return datasetNew;
   }

   /**
    * Writes the start of every command file: the data, BEGIN PAUP, the log command named after the
    * command file datasetNew, the created-by comment and the set line with the given MaxTrees.
    */
   static void writeHead(FileWriter fw, String dataset, String datasetNew, String date, int maxtrees) throws IOException {

      int c = 0; // var used to read data file char via char

      // "no data" writes a file with only the command block, so the #NEXUS header has to be
      // added here.
      if (!dataset.equalsIgnoreCase("no data")) {
         FileReader fr = new FileReader(dataset);
         try {
            while (c != -1) {
               c = fr.read();
               if (c == -1) {
                  break;
               }
               fw.write(c);
            } // copy data into var cdfile
         } finally {
            fr.close();
         }
      }
      if (dataset.equalsIgnoreCase("no data")) {
         fw.write("#NEXUS\n");
      }
      fw.write("BEGIN PAUP;\n");

      int li = datasetNew.lastIndexOf('\\');
      if (li == -1) {
         li = datasetNew.lastIndexOf('/');
      }
      datasetNew = datasetNew.substring(li + 1, datasetNew.length());
      // Spaces become underscores so the log file name stays a single token in the log command.
      datasetNew = datasetNew.replace(' ', '_');

      fw.write("log file= " + datasetNew + ".log " + "start replace;\n");
      fw.write("[!\n\ncommandfile created by PRAP v. 1.0 built " + date + " \n\n]\n");
      fw.write("set autoclose=yes warntree=no warnreset=no dstatus=60 status=no dropmode=execute ");
      fw.write("root=outgroup monitor=yes notifybeep=no taxlabels=full [errorstop=no] warnreset=no ");
      fw.write("warntree=no warntsave=no showtaxnum=no visnotif=none checkevts=yes background=yes ");
      fw.write("MaxTrees=" + maxtrees + " increase=auto autoinc=100;");
      fw.write("Set criterion=parsimony;");
   }

   /**
    * Each iteration reweights ppos distinct random characters, searches, resets all weights to 1,
    * searches again and appends the tree to prat.pra.
    */
   void pratrun(FileWriter fw) {

      // Allocated once and reused, because choosePos overwrites all ppos slots on every call.
      int[] PosChosen = new int[ppos]; // ppos settled on

      try {

         for (int k = 1; k <= p.nrep; k++) {
            fw.write("\n[!\n*Ratchet iteration " + k + "\n]");
            fw.write("wts " + p.wts + ": ");
            choosePos(PosChosen, ppos, p.nchar); // method call to find those random positions
            for (int i = 0; i < ppos; i++) {
               fw.write(PosChosen[i] + " ");


            }
            fw.write(";\n");
            fw.write("hsearch start=current;\n");
            fw.write("wts 1: all;\n");
            fw.write("hsearch start=current;\n");
            fw.write("time;\n");
            fw.write("savetrees brlens=yes append=yes;\n");
         }

      } catch (Exception e) {
         System.out.println("IOException during pratrun");
      }
   } //end of pratrun()

   Prat() {
   }

   //Method to write ratchet commands under a converse constraint tree
   void prat(FileWriter fw, int numberOfChars, int ppos, int nrep, int constrainttree, int wts) throws IOException {

      // Create ratchet commands in this method
      int[] PosChosen = new int[ppos]; // ppos settled on

      fw.write("\n[!\nConstraintsNode" + constrainttree + "(begin):]\n");
      fw.write("cleartrees; hsearch start=stepwise multrees=no constraints="
         + "DecayFinder" + constrainttree + " enforce converse;");
      for (int k = 1; k <= nrep; k++) {
         fw.write("\n[!\n*PRAT iteration " + k + " *(constrainttree DecayFinder"
            + constrainttree + ")*]\n");

         //method to choose random positions and put them in array PosChosen
         fw.write("wts " + wts + ": ");
         choosePos(PosChosen, ppos, numberOfChars); // method call to find those random positions
         for (int i = 0; i < ppos; i++) {
            fw.write(PosChosen[i] + " ");
         }


         fw.write(";\n");
         fw.write("hsearch start=current constraints="
            + "DecayFinder" + constrainttree + " enforce converse;");

         //next are sequence of commands without perturbation
         fw.write("wts 1: all;\n");
         fw.write("hsearch start=current constraints="
            + "DecayFinder" + constrainttree + " enforce converse;");
      }

      fw.write("\n[!\nConstraintsNode" + constrainttree + "(end).\n]");

   }

   //Method which chooses char positions - fills the given array
   void choosePos(int[] PosChosen, int ppos, int numberOfChars) throws IOException {
      for (int i = 0; i < ppos; i++) {
         do {
            PosChosen[i] = (int) ((Math.random() * (numberOfChars)) + 1);
         } while (alreadyThere(PosChosen, i));	// make sure no number double
      } // for
   }

   //Method to check that an already chosen number wasn't just picked - returns true/false
   boolean alreadyThere(int[] PosChosen, int x) {
      // Compare this position against those already chosen
      for (int a = 0; a < x; a++) {
         // Only indices below x are compared, so slots from an earlier call are never counted as
         // duplicates.
         if (PosChosen[a] == PosChosen[x]) {
            return true;		// this number matches one chosen earlier
         }
      }
      return false;			// these positions are all different
   } // alreadyThere()	   
}
