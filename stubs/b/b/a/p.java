// Stand-in for fetch2's Priority under the shrunk name that the copied requests DAO (b.b.a.u.c) uses; r is the value stored in the table.
package b.b.a;

public enum p {
    LOW(-1), NORMAL(0), HIGH(1);

    public final int r;

    p(int r) {
        this.r = r;
    }
}
