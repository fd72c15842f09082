package com.github.jalledex.fastreflection.util;

import sun.misc.Unsafe;

import java.lang.reflect.Field;

/**
 * Hands out the JDK's own Unsafe instance, looked up once when this class is initialized.
 */
public final class UnsafeUtils {

    private static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private UnsafeUtils() {
    }

    public static Unsafe getUnsafe() {
        return UNSAFE;
    }

}
