/*
 * Holds two shared stateless function singletons for flow operators: IDENTITY returns its argument
 * unchanged, and EQUALS compares two values. The Lambda constructors declare an arity of 2 and 1
 * to match Function2 and Function1.
 */
package coroutines.flow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FlowDefaults {

    public static final Function1<Object, Object> IDENTITY = IdentityFunction.INSTANCE;
    public static final Function2<Object, Object, Boolean> EQUALS = EqualsPredicate.INSTANCE;

    public static final class EqualsPredicate extends Lambda implements Function2 {

        public static final EqualsPredicate INSTANCE = new EqualsPredicate();

        public EqualsPredicate() {
            super(2);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // areEqual handles null: two nulls give true, one null gives false, and otherwise the
            // result of equals is used.
            return Boolean.valueOf(Intrinsics.areEqual(obj, obj2));
        }
    }

    public static final class IdentityFunction extends Lambda<Object> implements Function1<Object, Object> {

        public static final IdentityFunction INSTANCE = new IdentityFunction();

        public IdentityFunction() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            return obj;
        }
    }
}
