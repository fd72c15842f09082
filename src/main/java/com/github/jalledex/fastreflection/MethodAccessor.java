/*
 * Invokes the method that getMethod returns on an instance with the given arguments.
 */
package com.github.jalledex.fastreflection;

import java.lang.reflect.Method;

public interface MethodAccessor {

    Method getMethod();

    Object invoke(Object instance, Object... args) throws Exception;

}
