/*
 * Builds a tree from a token stream of nested, comma-separated, parenthesised names, expecting
 * "(", "," and ")" as separate tokens. Nodes are numbered in creation order. The one-argument
 * constructor makes an unnumbered root holding one child and resets the shared counter, so
 * numbering restarts at 1 for each tree. cycleThroughNodes then walks downward, listing the
 * terminal names under every node.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

class Node {

    static int countnodes = 0;
    int nodenumber = -2;
    String nodename;
    boolean isTerminal = false;
    String terminalName;
    ArrayList lineages;
    Node ancestor;
    Vector allTerminals;
    Node sisterlineages;
    Vector allTerminalsOutside;
    int level;
    int decay = -100;

    Node(StringTokenizer st) {
        countnodes = 0;
        level = 0;
        lineages = new ArrayList();
        lineages.add(new Node(st, this));
    }

    Node(StringTokenizer st, Node invokingNode) {
        // For example, the tokens "(", "A", ",", "B", ")" give node 1 for the group, node 2 for
        // terminal A and node 3 for B. The "," after A continues the loop, and the ")" after B
        // ends it and is consumed.
        countnodes++;
        nodenumber = countnodes;
        ancestor = invokingNode;
        level = invokingNode.level + 1;
        lineages = new ArrayList();
        String s = st.nextToken();

        if (!s.equals("(")) {
            isTerminal = true;
            terminalName = s;
        } else if (s.equals("(")) {
            do {

                lineages.add(new Node(st, this));
                s = st.nextToken();
            } while (s.equals(","));
        } else {
            System.out.println("unknown symbol or symbol in wrong place: " + s);
        }

    } //end constructor

    void output() {
        for (int i = 0; i <= level; i++) {
            System.out.print("   ");
        }
        System.out.print("node " + nodenumber);
        // ancestor is null on the root, so output must only be called on nodes below it.
        System.out.print(", ancestral node: " + ancestor.nodenumber + ", ");
        if (isTerminal) {
            System.out.print("name: " + terminalName);
        } //only print terminal name if this is a terminal node
        else {
            System.out.print("nodes contained :");
        }
        Iterator itr = lineages.iterator();
        Node n;
        while (itr.hasNext()) {
            n = (Node) itr.next();
            if (n.isTerminal == true) {
                System.out.print(n.terminalName + " ");
            } else {
                System.out.print(n.nodenumber + " ");
            }
        }
        System.out.println();
    }

    public void contains(Node nd, ArrayList NodeTerminals) {

        if (nd.isTerminal) {
            NodeTerminals.add(nd.terminalName);
        } //if input node is terminal, add string to NodeTerminals

        else {
            ListIterator itr = nd.lineages.listIterator();
            while (itr.hasNext()) {
                Node n = (Node) itr.next();
                contains(n, NodeTerminals);
            }
        }

    }

    /**
     * For nd and then each descendant in preorder, adds a list whose first element is the node
     * number followed by the terminal names beneath it. Starting at node 1 of the example tree,
     * this gives [1, A, B], [2, A], [3, B].
     */
    public void cycleThroughNodes(Node nd, ArrayList AllNodeTerminals) {

        //'object(node)' is element of AllNodeTerminals, 'terminals in that node' are elements of NodeTerminals
        ArrayList NodeTerminals = new ArrayList();
        NodeTerminals.add(nd.nodenumber);
        contains(nd, NodeTerminals);
        //add NodeTerminals to arraylist of AllNodeTerminals
        AllNodeTerminals.add(NodeTerminals);

        Iterator itr = nd.lineages.iterator();

        while (itr.hasNext()) {
            Node n = (Node) itr.next();
            cycleThroughNodes(n, AllNodeTerminals);
        }
    }
}
