/*
 * Static methods that pass every argument unchanged to the method of the same name on o, n or m
 * and return its result, adding no logic of their own.
 */
package f.z;

public final class e_2 extends q {

    public static String A(String text, char ch, String other, int mask, Object extra) {
        return o.A(text, ch, other, mask, extra);
    }

    public static String D(String text, char ch, String other, int mask, Object extra) {
        return o.D(text, ch, other, mask, extra);
    }

    public static String E(String text, String value, String other, int mask, Object extra) {
        return o.E(text, value, other, mask, extra);
    }

    public static CharSequence F(CharSequence sequence) {
        return o.F(sequence);
    }

    /**
     * The only single-String call; it goes to m instead of o.
     */
    public static Long a(String text) {
        return m.a(text);
    }

    /**
     * e and g go to n, unlike the other forwarders here.
     */
    public static String e(String text, String first, String second, boolean flag, int mask, Object extra) {
        return n.e(text, first, second, flag, mask, extra);
    }

    public static boolean g(String text, String other, boolean flag, int mask, Object extra) {
        return n.g(text, other, flag, mask, extra);
    }

    public static boolean i(CharSequence sequence, CharSequence other, boolean flag, int mask, Object extra) {
        return o.i(sequence, other, flag, mask, extra);
    }

    public static int o(CharSequence sequence, char ch, int index, boolean flag, int mask, Object extra) {
        return o.o(sequence, ch, index, flag, mask, extra);
    }

    public static int u(CharSequence sequence, String text, int index, boolean flag, int mask, Object extra) {
        return o.u(sequence, text, index, flag, mask, extra);
    }

    public static String y(String text, String value, String other, int mask, Object extra) {
        return o.y(text, value, other, mask, extra);
    }
}
