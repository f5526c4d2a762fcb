// Stand-in for fetch2's requests DAO interface under the shrunk name that its copied implementation (b.b.a.u.c) implements.
package b.b.a.u;

public interface b_2 {
}
