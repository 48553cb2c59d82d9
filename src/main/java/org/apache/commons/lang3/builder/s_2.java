/*
 * Gives each thread its own new empty HashSet as the initial value of this thread-local; both
 * values of a behave identically.
 */
package org.apache.commons.lang3.builder;

import java.util.HashSet;

// Thread-local holder whose initial value is a fresh set per thread.
public final class s_2
extends ThreadLocal {
    public final int a;
    public final androidx.emoji2.text.flatbuffer.a_2 b;

    @Override
    public final Object initialValue() {
        switch (this.a) {
            case 0: {
                // getClass only forces a NullPointerException when b is null; its result is
                // discarded.
                this.b.getClass();
                return new HashSet();
            }
        }
        this.b.getClass();
        return new HashSet();
    }

    public s_2(androidx.emoji2.text.flatbuffer.a_2 owner, int kind) {
        this.a = kind;
        this.b = owner;
    }
}
