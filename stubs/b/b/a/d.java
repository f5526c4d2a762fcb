// Stand-in for fetch2's EnqueueAction under the shrunk name that the copied requests DAO (b.b.a.u.c) uses; s is the value stored in the table.
package b.b.a;

public enum d {
    REPLACE_EXISTING(0), INCREMENT_FILE_NAME(1), DO_NOT_ENQUEUE_IF_EXISTING(2), UPDATE_ACCORDINGLY(3);

    public final int s;

    d(int s) {
        this.s = s;
    }
}
