/**
 * Settings of a decay analysis: the length of the shortest trees and whether the searches under
 * the converse constraints use the ratchet.
 */
class DecaySet {
    int length = 0;
    boolean PRAT = false;
}
