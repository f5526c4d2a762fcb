// Stand-in for fetch2's NetworkType under the shrunk name that the copied requests DAO (b.b.a.u.c) uses; r is the value stored in the table.
package b.b.a;

public enum o {
    GLOBAL_OFF(-1), ALL(0), WIFI_ONLY(1), UNMETERED(2);

    public final int r;

    o(int r) {
        this.r = r;
    }
}
