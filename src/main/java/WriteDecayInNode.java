import java.util.Iterator;

class WriteDecayInNode {

    /** Sets the decay value on the node numbered nodenr, searching the tree below root. */
    void writeDecayInNode(Node root, int nodenr, int decay) {
        if (root.nodenumber == nodenr) {
            root.decay = decay;
        }
        Iterator itr = root.lineages.iterator();
        while (itr.hasNext()) {
            writeDecayInNode((Node) itr.next(), nodenr, decay);
        }
    }
}
