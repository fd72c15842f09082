package com.github.jalledex.fastreflection.accassor;

import com.github.jalledex.fastreflection.MethodAccessor;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Invokes a method through reflection, made accessible once here. For a static method the
 * instance is ignored. An exception thrown by the method reaches the caller wrapped in an
 * InvocationTargetException.
 */
public class ReflectionMethodAccessor implements MethodAccessor {

    private final Method method;

    public ReflectionMethodAccessor(Method method) {
        this.method = Objects.requireNonNull(method);
        method.setAccessible(true);
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public Object invoke(Object instance, Object... args) throws Exception {
        return method.invoke(instance, args);
    }

}
