import java.util.ArrayList;

class IsInList {

    /** True when list holds a String equal to s. */
    boolean isInList(ArrayList list, String s) {
        return list.contains(s);
    }
}
