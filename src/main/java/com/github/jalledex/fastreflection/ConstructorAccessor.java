/*
 * Creates instances of T through the constructor that getConstructor returns.
 */
package com.github.jalledex.fastreflection;

import java.lang.reflect.Constructor;

public interface ConstructorAccessor<T> {

    Constructor<T> getConstructor();

    T newInstance(Object... args) throws Exception;

}
