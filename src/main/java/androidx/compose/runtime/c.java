/*
 * Small arithmetic and string-building helpers.
 */
package androidx.compose.runtime;

public final class c {
    /**
     * Returns k + i*j + l. For example, a(2, 3, 4, 5) gives 4 + 6 + 5 = 15, and int overflow wraps
     * silently.
     */
    public static int a(int i, int j, int k, int l) {
        return k + (i * j) + l;
    }

    /**
     * For example, b(7, "[", "]") yields "[7]".
     */
    public static String b(int i, String prefix, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix).toString();
    }

    public static String c(Object obj, String str) {
        return new StringBuilder(str).append(obj).toString();
    }

    /**
     * Both e and d write into the caller's builder and return its whole contents, not just the
     * appended part.
     */
    public static String e(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String f(Object obj, String str) {
        return new StringBuilder(str).append(obj).toString().toString();
    }

    public static String d(StringBuilder sb, Object obj, char c) {
        sb.append(obj);
        sb.append(c);
        return sb.toString();
    }
}
