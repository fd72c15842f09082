/*
 * Reads and writes one instance field through Unsafe with volatile semantics, at an offset
 * computed once from objectFieldOffset. Each call rejects a null instance, then passes it with the
 * stored offest to the Volatile form of the matching Unsafe method. Accesses are therefore ordered
 * and visible across threads as for a volatile field, whether or not the field is declared
 * volatile. The class mirrors UnsafeFieldAccessor, which does the same with plain accesses.
 */
package com.github.jalledex.fastreflection.accassor;

import com.github.jalledex.fastreflection.FieldAccessor;
import com.github.jalledex.fastreflection.util.UnsafeUtils;

import java.lang.reflect.Field;
import java.util.Objects;

public class UnsafeVolatileFieldAccessor implements FieldAccessor {

    private final Field field;
    /**
     * Offset of the field inside an instance of its declaring class; it has meaning only with such
     * an instance as base.
     */
    private final long offest;

    public UnsafeVolatileFieldAccessor(Field field) {
        this.field = Objects.requireNonNull(field);
        // No class initialization is forced here, because any instance passed in has already been
        // constructed, so its class is initialized.
        this.offest = UnsafeUtils.getUnsafe().objectFieldOffset(field);
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public Object get(Object instance) throws Exception {
        // A null instance fails with NullPointerException before Unsafe is reached; the instance's
        // class is not checked against the field's declaring class.
        return UnsafeUtils.getUnsafe().getObjectVolatile(Objects.requireNonNull(instance), offest);
    }

    @Override
    public byte getByte(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getByteVolatile(Objects.requireNonNull(instance), offest);
    }

    @Override
    public short getShort(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getShortVolatile(Objects.requireNonNull(instance), offest);
    }

    @Override
    public int getInt(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getIntVolatile(Objects.requireNonNull(instance), offest);
    }

    @Override
    public long getLong(Object instance) throws Exception {
        // Reads all 64 bits as one atomic volatile access, so a long written by another thread
        // through a volatile write is never seen half written.
        return UnsafeUtils.getUnsafe().getLongVolatile(Objects.requireNonNull(instance), offest);
    }

    @Override
    public float getFloat(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getFloatVolatile(Objects.requireNonNull(instance), offest);
    }

    @Override
    public double getDouble(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getDoubleVolatile(Objects.requireNonNull(instance), offest);
    }

    @Override
    public boolean getBoolean(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getBooleanVolatile(Objects.requireNonNull(instance), offest);
    }

    @Override
    public char getChar(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getCharVolatile(Objects.requireNonNull(instance), offest);
    }

    @Override
    public void set(Object instance, Object value) throws Exception {
        // The value is stored as given, null included, with no check that it fits the field's
        // type.
        UnsafeUtils.getUnsafe().putObjectVolatile(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, byte value) throws Exception {
        UnsafeUtils.getUnsafe().putByteVolatile(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, short value) throws Exception {
        UnsafeUtils.getUnsafe().putShortVolatile(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, int value) throws Exception {
        UnsafeUtils.getUnsafe().putIntVolatile(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, long value) throws Exception {
        UnsafeUtils.getUnsafe().putLongVolatile(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, float value) throws Exception {
        UnsafeUtils.getUnsafe().putFloatVolatile(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, double value) throws Exception {
        UnsafeUtils.getUnsafe().putDoubleVolatile(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, boolean value) throws Exception {
        // Uses the same volatile path as the other setters, so a later volatile read of this field
        // on another thread sees the value.
        UnsafeUtils.getUnsafe().putBooleanVolatile(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, char value) throws Exception {
        UnsafeUtils.getUnsafe().putCharVolatile(Objects.requireNonNull(instance), offest, value);
    }

}
