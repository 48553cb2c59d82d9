/*
 * Defers one of three no-argument calls on a captured object. Cases 0 and 1 cast it to
 * ComposerImpl, and any other selector casts it to Recomposer, so a wrong object fails only when
 * invoke runs.
 */
package androidx.compose.runtime;

import app.fn.NoArgFunction;

public final class e implements NoArgFunction {
    public final int b;
    public final Object c;

    public e(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // app.fn.NoArgFunction
    public final Object invoke() {
        int i = this.b;
        Object obj = this.c;
        switch (i) {
            case 0:
                return ComposerImpl.d((ComposerImpl) obj);
            case 1:
                return ComposerImpl.b((ComposerImpl) obj);
            default:
                return Recomposer.d((Recomposer) obj);
        }
    }
}
