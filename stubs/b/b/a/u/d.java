// Stand-in for fetch2's download row (the requests table) under the shrunk names that the copied requests DAO (b.b.a.u.c) reads.
package b.b.a.u;

import b.b.a.e;
import b.b.a.o;
import b.b.a.p;

import com.tonyodev.fetch2.Status;

import java.util.Map;

public final class d {
    /** _id */
    public int e_3;
    /** _namespace, _url, _file */
    public String n, o_2, p_2;
    /** _group */
    public int q;
    public p r = p.NORMAL;
    /** _headers */
    public Map<String, String> s;
    /** _written_bytes, _total_bytes */
    public long t_2, u;
    public Status v = Status.NONE;
    public e w = e.NONE;
    public o x = o.ALL;
    /** _created */
    public long y;
    /** _tag */
    public String z;
    public b.b.a.d A = b.b.a.d.UPDATE_ACCORDINGLY;
    /** _identifier */
    public long B;
    /** _download_on_enqueue */
    public boolean C;
    /** _extras */
    public Map<String, String> D;
    /** _auto_retry_max_attempts, _auto_retry_attempts */
    public int E, F;
}
