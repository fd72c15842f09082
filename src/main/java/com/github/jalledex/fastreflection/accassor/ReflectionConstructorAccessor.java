package com.github.jalledex.fastreflection.accassor;

import com.github.jalledex.fastreflection.ConstructorAccessor;

import java.lang.reflect.Constructor;
import java.util.Objects;

/**
 * Creates instances through a constructor, made accessible once here. An exception thrown by the
 * constructor reaches the caller wrapped in an InvocationTargetException.
 */
public class ReflectionConstructorAccessor<T> implements ConstructorAccessor<T> {

    private final Constructor<T> constructor;

    public ReflectionConstructorAccessor(Constructor<T> constructor) {
        this.constructor = Objects.requireNonNull(constructor);
        constructor.setAccessible(true);
    }

    @Override
    public Constructor<T> getConstructor() {
        return constructor;
    }

    @Override
    public T newInstance(Object... args) throws Exception {
        return constructor.newInstance(args);
    }

}
