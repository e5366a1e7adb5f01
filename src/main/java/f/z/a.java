/*
 * Forwards its int argument to b_2.a and returns the result unchanged.
 */
package f.z;

public final class a extends c_2 {
    public static int a(int i) {
        return b_2.a(i);
    }
}
