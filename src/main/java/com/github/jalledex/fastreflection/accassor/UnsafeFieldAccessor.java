/*
 * Reads and writes one instance field directly through Unsafe, at a memory offset computed once in
 * the constructor, without the checks that Field.get and Field.set perform. Each call fetches the
 * Unsafe instance from UnsafeUtils and pairs it with the stored offest and the given instance,
 * which must not be null. The instance must be an object whose class declares the field. The
 * caller must pick the overload that matches the field's type, since Unsafe checks neither.
 */
package com.github.jalledex.fastreflection.accassor;

import com.github.jalledex.fastreflection.FieldAccessor;
import com.github.jalledex.fastreflection.util.UnsafeUtils;

import java.lang.reflect.Field;
import java.util.Objects;

public class UnsafeFieldAccessor implements FieldAccessor {

    private final Field field;
    /**
     * Offset of the field within an instance, as objectFieldOffset reports it; it is fixed for the
     * field, so every call below reuses it.
     */
    private final long offest;

    public UnsafeFieldAccessor(Field field) {
        this.field = Objects.requireNonNull(field);
        // objectFieldOffset is for instance fields; static fields go through staticFieldOffset in
        // the static accessors instead.
        this.offest = UnsafeUtils.getUnsafe().objectFieldOffset(field);
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public Object get(Object instance) throws Exception {
        // requireNonNull raises NullPointerException for a null instance instead of letting Unsafe
        // use a null base, with which the offset would be taken as an absolute address.
        return UnsafeUtils.getUnsafe().getObject(Objects.requireNonNull(instance), offest);
    }

    @Override
    public byte getByte(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getByte(Objects.requireNonNull(instance), offest);
    }

    @Override
    public short getShort(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getShort(Objects.requireNonNull(instance), offest);
    }

    @Override
    public int getInt(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getInt(Objects.requireNonNull(instance), offest);
    }

    @Override
    public long getLong(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getLong(Objects.requireNonNull(instance), offest);
    }

    @Override
    public float getFloat(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getFloat(Objects.requireNonNull(instance), offest);
    }

    @Override
    public double getDouble(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getDouble(Objects.requireNonNull(instance), offest);
    }

    @Override
    public boolean getBoolean(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getBoolean(Objects.requireNonNull(instance), offest);
    }

    @Override
    public char getChar(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getChar(Objects.requireNonNull(instance), offest);
    }

    @Override
    public void set(Object instance, Object value) throws Exception {
        // This is a plain store with no volatile ordering, and a null value is stored as given;
        // UnsafeVolatileFieldAccessor gives the volatile form of the same write.
        UnsafeUtils.getUnsafe().putObject(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, byte value) throws Exception {
        UnsafeUtils.getUnsafe().putByte(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, short value) throws Exception {
        UnsafeUtils.getUnsafe().putShort(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, int value) throws Exception {
        UnsafeUtils.getUnsafe().putInt(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, long value) throws Exception {
        UnsafeUtils.getUnsafe().putLong(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, float value) throws Exception {
        UnsafeUtils.getUnsafe().putFloat(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, double value) throws Exception {
        UnsafeUtils.getUnsafe().putDouble(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, boolean value) throws Exception {
        UnsafeUtils.getUnsafe().putBoolean(Objects.requireNonNull(instance), offest, value);
    }

    @Override
    public void set(Object instance, char value) throws Exception {
        UnsafeUtils.getUnsafe().putChar(Objects.requireNonNull(instance), offest, value);
    }

}
