/*
 * Gives volatile reads and writes of one static field through Unsafe, using the declaring class as
 * base and an offset fixed at construction. Every getter and setter calls the Volatile form of the
 * matching Unsafe method. As a result, a write by one thread is ordered and visible to a later
 * read in another thread, as for a volatile field. The instance argument is never read, so null is
 * accepted, and Unsafe does not verify that the overload matches the field's type.
 */
package com.github.jalledex.fastreflection.accassor;

import com.github.jalledex.fastreflection.FieldAccessor;
import com.github.jalledex.fastreflection.util.UnsafeUtils;

import java.lang.reflect.Field;
import java.util.Objects;

// Accesses a static volatile field; the instance argument is ignored and the declaring class is used as the base.
public class UnsafeStaticVolatileFieldAccessor implements FieldAccessor {

    private final Field field;
    /**
     * Takes the place of an instance as the base of every volatile access; it is stored so that it
     * is looked up once, not per call.
     */
    private final Class<?> declaringClass;
    /**
     * Fixed for the field, so it is computed once and reused by every access below.
     */
    private final long offest;

    /**
     * Static and volatile field access: the offset comes from staticFieldOffset and is used with
     * the declaring class as the base, which is initialized first.
     */
    public UnsafeStaticVolatileFieldAccessor(Field field) {
        this.field = Objects.requireNonNull(field);
        this.declaringClass = field.getDeclaringClass();
        // A raw Unsafe access does not trigger class initialization. Without this call, reads
        // could see default values, and a later initialization could replace values stored here.
        UnsafeUtils.getUnsafe().ensureClassInitialized(declaringClass);
        this.offest = UnsafeUtils.getUnsafe().staticFieldOffset(field);
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public Object get(Object instance) throws Exception {
        // Reads the reference with volatile semantics. Like every method here it ignores instance,
        // so a null instance is accepted.
        return UnsafeUtils.getUnsafe().getObjectVolatile(declaringClass, offest);
    }

    @Override
    public byte getByte(Object instance) throws Exception {
        // Primitive getters must match the field's declared type; getByteVolatile on an int field,
        // for example, reads a single byte at the offset rather than the whole int.
        return UnsafeUtils.getUnsafe().getByteVolatile(declaringClass, offest);
    }

    @Override
    public short getShort(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getShortVolatile(declaringClass, offest);
    }

    @Override
    public int getInt(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getIntVolatile(declaringClass, offest);
    }

    @Override
    public long getLong(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getLongVolatile(declaringClass, offest);
    }

    @Override
    public float getFloat(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getFloatVolatile(declaringClass, offest);
    }

    @Override
    public double getDouble(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getDoubleVolatile(declaringClass, offest);
    }

    @Override
    public boolean getBoolean(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getBooleanVolatile(declaringClass, offest);
    }

    @Override
    public char getChar(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getCharVolatile(declaringClass, offest);
    }

    @Override
    public void set(Object instance, Object value) throws Exception {
        // Stores with volatile semantics and checks neither the value's type nor whether the field
        // is final.
        UnsafeUtils.getUnsafe().putObjectVolatile(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, byte value) throws Exception {
        UnsafeUtils.getUnsafe().putByteVolatile(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, short value) throws Exception {
        UnsafeUtils.getUnsafe().putShortVolatile(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, int value) throws Exception {
        UnsafeUtils.getUnsafe().putIntVolatile(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, long value) throws Exception {
        UnsafeUtils.getUnsafe().putLongVolatile(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, float value) throws Exception {
        UnsafeUtils.getUnsafe().putFloatVolatile(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, double value) throws Exception {
        UnsafeUtils.getUnsafe().putDoubleVolatile(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, boolean value) throws Exception {
        UnsafeUtils.getUnsafe().putBooleanVolatile(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, char value) throws Exception {
        UnsafeUtils.getUnsafe().putCharVolatile(declaringClass, offest, value);
    }

}
