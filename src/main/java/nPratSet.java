/**
 * Settings of a simple heuristic search, filled by JnonRatchetDialog; also used for the decay
 * searches that do not use the ratchet.
 */
class nPratSet {
    boolean RAS = false;
    int nrep = 100;
    int maxtrees = 100;
}
