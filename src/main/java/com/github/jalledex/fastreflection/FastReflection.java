/*
 * Turns reflection handles into accessors. Constructors and methods get reflection-backed
 * accessors, which make their target accessible when they are built. Fields get one of four
 * accessor classes, chosen by the field's static and volatile modifiers. Each call creates a new
 * accessor, and nothing is cached.
 */
package com.github.jalledex.fastreflection;

import com.github.jalledex.fastreflection.accassor.ReflectionConstructorAccessor;
import com.github.jalledex.fastreflection.accassor.ReflectionMethodAccessor;
import com.github.jalledex.fastreflection.accassor.UnsafeFieldAccessor;
import com.github.jalledex.fastreflection.accassor.UnsafeStaticFieldAccessor;
import com.github.jalledex.fastreflection.accassor.UnsafeStaticVolatileFieldAccessor;
import com.github.jalledex.fastreflection.accassor.UnsafeVolatileFieldAccessor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Entry point that hands out accessors for constructors, methods and fields.
 */
public final class FastReflection {

    /**
     * Private, so the class is used only through its static factories.
     */
    private FastReflection() {
    }

    public static <T> ConstructorAccessor<T> getConstructor(Constructor<T> constructor) {
        return new ReflectionConstructorAccessor<>(constructor);
    }

    public static MethodAccessor getMethod(Method method) {
        return new ReflectionMethodAccessor(method);
    }

    /**
     * Picks the accessor that fits the field's static and volatile modifiers.
     */
    public static FieldAccessor getField(Field field) {
        // For example, a static volatile field takes the first static branch, while a plain
        // instance field falls through to UnsafeFieldAccessor.
        int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers)) {
            return Modifier.isVolatile(modifiers)
                    ? new UnsafeStaticVolatileFieldAccessor(field)
                    : new UnsafeStaticFieldAccessor(field);
        }
        return Modifier.isVolatile(modifiers)
                ? new UnsafeVolatileFieldAccessor(field)
                : new UnsafeFieldAccessor(field);
    }

}
