/*
 * Supplies a boolean flag; provide() always returns true.
 */
package app.di;

public final class FlagModule {
    public static boolean provide() {
        return true;
    }
}
