import java.util.ArrayList;
import java.util.Iterator;

class OutsideNode {

    /**
     * Appends to OutsideNodeTerminals every name in AllTermInTree that is absent from
     * NodeTerminals, in tree order. The list is not cleared first, and duplicate names in
     * AllTermInTree are added again.
     */
    OutsideNode(ArrayList AllTermInTree, ArrayList NodeTerminals, ArrayList OutsideNodeTerminals) {

        Iterator ATITi = AllTermInTree.iterator(); // go through AllTerminalsInTree
        while (ATITi.hasNext()) {
            String st = (String) ATITi.next();
            IsInList isin = new IsInList();
            if (!isin.isInList(NodeTerminals, st)) { //is current terminal (st) in this NodeTerminal list?
                OutsideNodeTerminals.add(st); //if no, add to list

            }
        }
    }
}
