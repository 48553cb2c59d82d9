/*
 * Implements BiConsumer as an accumulator that adds one element to a mutable container, the
 * container type being chosen by b at construction. Cases 0 to 4 cast the container and append or
 * add the element directly. Any other b treats the container as a k.b_2 holding an enum set that
 * is created on first use.
 */
package org.apache.commons.lang3.stream;

import com.google.common.collect.c0_2;
import com.google.common.collect.k;
import com.google.common.collect.t_2;
import com.google.common.collect.y_2;
import com.google.common.collect.z_2;

import j$.util.function.BiConsumer$_CC;

import java.util.AbstractCollection;
import java.util.EnumSet;
import java.util.function.BiConsumer;

import collections.GridCell;

// Accumulator that adds an element to a container; b selects the container kind.
public final class a_2
implements BiConsumer {
    public final int b;

    @Override
    public final void accept(Object object, Object object2) {
        switch (this.b) {
            case 0: {
                ((StringBuilder)object).append(object2);
                return;
            }
            case 1: {
                ((t_2.a_2)object).add(object2);
                return;
            }
            case 2: {
                ((z_2.a_2)object).add(object2);
                return;
            }
            case 3: {
                ((y_2.c)object).add((GridCell)object2);
                return;
            }
            case 4: {
                ((c0_2.a_2)object).add(object2);
                return;
            }
        }
        // EnumSet.of takes the enum type from its element, so the set is created from the first
        // value seen; later values are added to that set.
        k.b_2 accumulator = (k.b_2)object;
        Enum value = (Enum)object2;
        AbstractCollection values = accumulator.a;
        if (values == null) {
            accumulator.a = EnumSet.of(value);
            return;
        }
        values.add(value);
    }

    public a_2(int kind) {
        this.b = kind;
    }

    public BiConsumer andThen(BiConsumer biConsumer) {
        // Returns a consumer that runs this accumulator and then the given one on the same two
        // arguments.
        int kind = this.b;
        return BiConsumer$_CC.$default$andThen(this, biConsumer);
    }
}
