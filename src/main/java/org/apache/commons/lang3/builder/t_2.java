/*
 * Implements Function with one class whose mapping is chosen by the index a fixed at construction:
 * names and string forms of fields, classes, methods and builders, getters on pairs and map
 * entries, wrapping a value with just on three reactive types, and finishing builders or copying
 * collections. apply switches on a, and each case casts its argument to the type that case
 * expects, so a mismatched argument throws ClassCastException. Any index outside 0 to 28 reaches
 * the final branch, which calls build on a u_2.a_2. andThen and compose hand this instance to the
 * shared default implementations.
 */
package org.apache.commons.lang3.builder;

import com.google.common.collect.a0_2;
import com.google.common.collect.c0_2;
import com.google.common.collect.q0_2;
import com.google.common.collect.v_2;
import com.google.common.collect.x_2;
import com.google.common.collect.y_2;
import com.google.common.collect.z_2;

import j$.util.Objects;
import j$.util.StringJoiner;
import j$.util.function.Function$_CC;
import j$.util.stream.Stream$_CC;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.function.Function;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.text.StrBuilder;
import org.apache.commons.lang3.tuple.Pair;

import collections.ElementBag;
import collections.SortedElementBag;

import reactive.ReactiveFlow;
import reactive.ReactiveResult;
import reactive.ReactiveStream;

// Function whose body is chosen by the index a.
public final class t_2
implements Function {
    public final int a;

    @Override
    public final Object apply(Object object) {
        switch (this.a) {
            case 0: {
                return ((Field)object).getName();
            }
            case 1: {
                // Objects.toString returns the text "null" for a null argument instead of
                // throwing.
                return Objects.toString(object);
            }
            case 2: {
                return org.apache.commons.lang3.concurrent.c.c((Future)object);
            }
            case 3: {
                return ((Pair)object).getValue();
            }
            case 4: {
                // The key is cast to String, so a pair whose key is another type throws
                // ClassCastException here.
                return (String)((Pair)object).getKey();
            }
            case 5: {
                // String.valueOf yields "null" for a null class, where calling toString on it
                // would throw.
                return String.valueOf((Class)object);
            }
            case 6: {
                return ((Method)object).toString();
            }
            case 7: {
                return MethodUtils.j((Integer)object);
            }
            case 8: {
                // Cases 8 and 9 chain: a class maps to its declared methods array, and that array
                // maps to a stream of the methods.
                return ((Class)object).getDeclaredMethods();
            }
            case 9: {
                return Stream$_CC.of((Method[])object);
            }
            case 10: {
                return ((StringBuilder)object).toString();
            }
            case 11: {
                return ((StringJoiner)object).toString();
            }
            case 12: {
                return StrBuilder.c((Integer)object);
            }
            case 13: {
                return StrBuilder.b((Integer)object);
            }
            case 14: {
                // Cases 14 and 15 cast an entry's value or key to CharSequence, so non-text
                // entries fail here.
                return (CharSequence)((Map.Entry)object).getValue();
            }
            case 15: {
                return (CharSequence)((Map.Entry)object).getKey();
            }
            case 16: {
                return ReactiveFlow.just(object);
            }
            case 17: {
                return ReactiveStream.just(object);
            }
            case 18: {
                return ReactiveResult.just(object);
            }
            case 19: {
                return ((y_2.c)object).build();
            }
            case 20: {
                return ((com.google.common.collect.t_2.a_2)object).build();
            }
            case 21: {
                return ((z_2.a_2)object).build();
            }
            case 22: {
                return com.google.common.collect.u_2.copyOf((ElementBag)object);
            }
            case 23: {
                return x_2.g(((q0_2)object).entrySet());
            }
            case 24: {
                return a0_2.copyOf((SortedElementBag)object);
            }
            case 25: {
                // A null map in the builder gives the empty result of v_2.of(); otherwise the map
                // is passed to s_2.i.
                EnumMap enumMap = ((com.google.common.collect.k.a_2)object).b;
                return enumMap == null ? v_2.of() : com.google.common.collect.s_2.i(enumMap);
            }
            case 26: {
                return ((com.google.common.collect.q_2.a_2)object).buildOrThrow();
            }
            case 27: {
                return ((v_2.b_2)object).buildOrThrow();
            }
            case 28: {
                return ((c0_2.a_2)object).build();
            }
        }
        return ((com.google.common.collect.u_2.a_2)object).build();
    }

    public t_2(int kind) {
        this.a = kind;
    }

    @Override
    public Function andThen(Function function) {
        int kind = this.a;
        // Returns a function that applies this mapping first and then the given one.
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public Function compose(Function function) {
        int kind = this.a;
        return Function$_CC.$default$compose(this, function);
    }
}
