/**
 * Settings of a ratchet search, filled by JRatchetDialog and read by Prat. nchar stays 0 until a
 * data file is read.
 */
class PratSet {
    int nchar = 0;
    double percentPerturbed = 15;
    boolean RAS = false;
    int nRAS = 10;
    int nrep = 200;
    int wts = 2;
}
