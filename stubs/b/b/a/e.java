// Stand-in for fetch2's Error under the shrunk name that the copied requests DAO (b.b.a.u.c) uses; S is the code stored in the table.
package b.b.a;

public enum e {
    UNKNOWN(-1), NONE(0), FILE_NOT_CREATED(1), CONNECTION_TIMED_OUT(2), UNKNOWN_HOST(3), HTTP_NOT_FOUND(4);

    public final int S;

    e(int code) {
        this.S = code;
    }
}
