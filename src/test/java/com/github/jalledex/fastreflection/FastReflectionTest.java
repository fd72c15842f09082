/*
 * Checks the FastReflection factories against the nested Target class. Instance, static and
 * private methods, and package-private and private constructors, are called with arguments.
 * getField must return the accessor type that fits each static/volatile combination. Exceptions
 * thrown by the target must reach the caller as the cause of an InvocationTargetException.
 */
package com.github.jalledex.fastreflection;

import com.github.jalledex.fastreflection.accassor.UnsafeFieldAccessor;
import com.github.jalledex.fastreflection.accassor.UnsafeStaticFieldAccessor;
import com.github.jalledex.fastreflection.accassor.UnsafeStaticVolatileFieldAccessor;
import com.github.jalledex.fastreflection.accassor.UnsafeVolatileFieldAccessor;
import org.junit.jupiter.api.Test;

import java.lang.reflect.InvocationTargetException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

class FastReflectionTest {

    /**
     * Target has one field for each static/volatile combination. Its private String constructor
     * delegates to the int one, so a bad string fails inside parseInt.
     */
    static class Target {
        int plain;
        volatile int changing;
        static int shared;
        static volatile int sharedChanging;

        final int base;

        Target(int base) {
            this.base = base;
        }

        private Target(String text) {
            this(Integer.parseInt(text));
        }

        int add(int value) {
            return base + value;
        }

        static int parse(String text) {
            return Integer.parseInt(text);
        }

        private String describe(String prefix) {
            return prefix + base;
        }
    }

    @Test
    void methodsAreInvokedWithArguments() throws Exception {
        Target target = new Target(10);
        MethodAccessor add = FastReflection.getMethod(Target.class.getDeclaredMethod("add", int.class));
        MethodAccessor parse = FastReflection.getMethod(Target.class.getDeclaredMethod("parse", String.class));
        MethodAccessor describe = FastReflection.getMethod(Target.class.getDeclaredMethod("describe", String.class));
        // add returns base 10 plus 5, giving 15. parse is static, so a null instance is passed.
        // describe is private and still callable because the accessor made it accessible.
        assertEquals(15, add.invoke(target, 5));
        assertEquals(21, parse.invoke(null, "21"));
        assertEquals("base=10", describe.invoke(target, "base="));
    }

    @Test
    void instancesAreCreatedWithArguments() throws Exception {
        ConstructorAccessor<Target> fromInt = FastReflection.getConstructor(Target.class.getDeclaredConstructor(int.class));
        ConstructorAccessor<Target> fromText = FastReflection.getConstructor(Target.class.getDeclaredConstructor(String.class));
        assertEquals(7, fromInt.newInstance(7).base);
        // The private String constructor parses "8" and delegates to the int constructor, so base
        // is 8.
        assertEquals(8, fromText.newInstance("8").base);
    }

    @Test
    void getFieldFitsTheFieldsModifiers() throws Exception {
        assertInstanceOf(UnsafeFieldAccessor.class, FastReflection.getField(Target.class.getDeclaredField("plain")));
        assertInstanceOf(UnsafeVolatileFieldAccessor.class, FastReflection.getField(Target.class.getDeclaredField("changing")));
        // shared is static but not volatile, so the static branch's second choice is expected.
        assertInstanceOf(UnsafeStaticFieldAccessor.class, FastReflection.getField(Target.class.getDeclaredField("shared")));
        assertInstanceOf(UnsafeStaticVolatileFieldAccessor.class, FastReflection.getField(Target.class.getDeclaredField("sharedChanging")));
    }

    @Test
    void targetExceptionsReachTheCallerAsCause() throws Exception {
        MethodAccessor parse = FastReflection.getMethod(Target.class.getDeclaredMethod("parse", String.class));
        ConstructorAccessor<Target> fromText = FastReflection.getConstructor(Target.class.getDeclaredConstructor(String.class));
        // Integer.parseInt("x") throws NumberFormatException. Reflection wraps it, and the
        // accessors pass the wrapper on unchanged, so its cause is checked below.
        InvocationTargetException fromMethod = assertThrows(InvocationTargetException.class, () -> parse.invoke(null, "x"));
        InvocationTargetException fromConstructor = assertThrows(InvocationTargetException.class, () -> fromText.newInstance("x"));
        assertInstanceOf(NumberFormatException.class, fromMethod.getCause());
        assertInstanceOf(NumberFormatException.class, fromConstructor.getCause());
    }

}
