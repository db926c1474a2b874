/*
 * Declares a five-argument call interface that extends me.e_2 and returns an Object.
 */
package bf;

public interface h_2 extends me.e_2 {
    Object a(Object p0, Object p1, Object p2, Object p3, Object p4);
}
