/*
 * Declares a seven-argument call interface that extends me.e_2 and returns an Object.
 */
package bf;

public interface i_2 extends me.e_2 {
    Object e(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
}
