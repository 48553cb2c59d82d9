/*
 * Implements BinaryOperator as a combiner that merges two partial containers into one, the
 * container type being chosen by a at construction. Most cases fold the right container into the
 * left and return the left, so the left operand is mutated. Case 17 may instead return the right
 * operand, and case 15 always throws. Cases 6 and 13, and cases 5 and 14, behave identically. Any
 * a outside 0 to 17 merges two y_2.c builders.
 */
package org.apache.commons.lang3.stream;

import com.google.common.collect.a0_2;
import com.google.common.collect.b0_2;
import com.google.common.collect.c0_2;
import com.google.common.collect.k;
import com.google.common.collect.q0_2;
import com.google.common.collect.q_2;
import com.google.common.collect.r_2;
import com.google.common.collect.t_2;
import com.google.common.collect.u_2;
import com.google.common.collect.v_2;
import com.google.common.collect.w_2;
import com.google.common.collect.y_2;
import com.google.common.collect.z_2;

import j$.util.StringJoiner;
import j$.util.function.BiFunction$_CC;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Function;

import collections.MultiValueMap;

// Combiner that merges two partial containers; a selects the container kind.
public final class b_2
implements BinaryOperator {
    public final int a;

    public b_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object apply(Object object, Object object2) {
        int kind = this.a;
        switch (kind) {
            case 0: {
                return ((StringBuilder)object).append((StringBuilder)object2);
            }
            case 1: {
                // StringJoiner.merge appends the other joiner's joined content without its prefix
                // or suffix.
                return ((StringJoiner)object).merge((StringJoiner)object2);
            }
            case 2: {
                return Streams.ArrayCollector.a((List)object, (List)object2);
            }
            case 3: {
                r_2.a_2 builder = (t_2.a_2)object;
                r_2.a_2 other = (t_2.a_2)object2;
                // getClass only forces a NullPointerException when the left builder is null.
                builder.getClass();
                Object[] contents = other.a;
                builder.b(other.b, contents);
                return builder;
            }
            case 4: {
                return ((z_2.a_2)object).d((z_2.a_2)object2);
            }
            case 5: {
                MultiValueMap map = (MultiValueMap)object;
                map.putAll((MultiValueMap)object2);
                return map;
            }
            case 6: {
                Collection collection = (q0_2)object;
                collection.addAll((q0_2)object2);
                return collection;
            }
            case 7: {
                q_2.a_2 builder = (q_2.a_2)object;
                builder.e((q_2.a_2)object2);
                return builder;
            }
            case 8: {
                return ((k.a_2)object).a((k.a_2)object2);
            }
            case 9: {
                return ((v_2.b_2)object).b((v_2.b_2)object2);
            }
            case 10: {
                c0_2.a_2 builder = (c0_2.a_2)object;
                builder.e((c0_2.a_2)object2);
                return builder;
            }
            case 11: {
                w_2.a_2 builder = (u_2.a_2)object;
                builder.a((u_2.a_2)object2);
                return builder;
            }
            case 12: {
                w_2.a_2 builder = (a0_2.a_2)object;
                builder.a((a0_2.a_2)object2);
                return builder;
            }
            case 13: {
                Collection collection = (q0_2)object;
                collection.addAll((q0_2)object2);
                return collection;
            }
            case 14: {
                MultiValueMap map = (MultiValueMap)object;
                map.putAll((MultiValueMap)object2);
                return map;
            }
            case 15: {
                // This combiner never merges: any call fails, and the message text includes both
                // operands.
                throw new IllegalArgumentException("Multiple values for key: " + object + ", " + object2);
            }
            case 16: {
                b0_2.b_2 builder = (b0_2.b_2)object;
                b0_2.b_2 other = (b0_2.b_2)object2;
                // Arrays f and g are grown together and filled at the same offsets, so they stay
                // the same length and aligned. Example: c of 3 and 2 gives a size of 5; if f has
                // length 4, both arrays are copied to r_2.b_2.a(4, 5) slots, the other's two
                // entries go into slots 3 and 4, and c becomes 5.
                int size = builder.c + other.c;
                Object[] elements = builder.f;
                if (size > elements.length) {
                    int capacity = r_2.b_2.a(elements.length, size);
                    builder.f = Arrays.copyOf(builder.f, capacity);
                    builder.g = Arrays.copyOf(builder.g, capacity);
                }
                System.arraycopy(other.f, 0, builder.f, builder.c, other.c);
                System.arraycopy(other.g, 0, builder.g, builder.c, other.c);
                builder.c += other.c;
                return builder;
            }
            case 17: {
                k.b_2 accumulator = (k.b_2)object;
                k.b_2 other = (k.b_2)object2;
                AbstractCollection values = accumulator.a;
                // A left accumulator with no set yet is replaced by the right one, which may
                // itself hold no set; otherwise the right set, when present, is added to the left.
                if (values == null) {
                    accumulator = other;
                } else {
                    EnumSet otherValues = other.a;
                    if (otherValues != null) {
                        values.addAll(otherValues);
                    }
                }
                return accumulator;
            }
        }
        // Every a not matched above, including negative values, merges the other builder's a into
        // this one.
        y_2.c builder = (y_2.c)object;
        y_2.c other = (y_2.c)object2;
        builder.getClass();
        builder.addAll(other.a);
        return builder;
    }

    public BiFunction andThen(Function function) {
        // Returns a function that combines two values with this operator and then applies the
        // given function to the result.
        int kind = this.a;
        return BiFunction$_CC.$default$andThen(this, function);
    }
}
