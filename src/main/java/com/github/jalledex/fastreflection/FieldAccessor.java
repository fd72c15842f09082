/*
 * Declares read and write access to one field, which getField returns. Each primitive type has its
 * own getter and setter, and there is one Object pair besides them. Callers pick the overload that
 * matches the field's declared type, and every method may throw Exception.
 */
package com.github.jalledex.fastreflection;

import java.lang.reflect.Field;

public interface FieldAccessor {

    Field getField();

    /**
     * Returns the field's value as an Object; the primitive getters below return unboxed values
     * instead.
     */
    Object get(Object instance) throws Exception;

    byte getByte(Object instance) throws Exception;

    short getShort(Object instance) throws Exception;

    int getInt(Object instance) throws Exception;

    long getLong(Object instance) throws Exception;

    float getFloat(Object instance) throws Exception;

    double getDouble(Object instance) throws Exception;

    boolean getBoolean(Object instance) throws Exception;

    char getChar(Object instance) throws Exception;

    /**
     * The instance argument names whose field is written; the value overloads mirror the getters
     * one for one.
     */
    void set(Object instance, Object value) throws Exception;

    void set(Object instance, byte value) throws Exception;

    void set(Object instance, short value) throws Exception;

    void set(Object instance, int value) throws Exception;

    void set(Object instance, long value) throws Exception;

    void set(Object instance, float value) throws Exception;

    void set(Object instance, double value) throws Exception;

    void set(Object instance, boolean value) throws Exception;

    void set(Object instance, char value) throws Exception;

}
