/*
 * Reads and writes one static field through Unsafe, using the declaring class as base and an
 * offset taken from staticFieldOffset. The constructor fixes the field, class and offset once and
 * forces class initialization before it takes the offset. Every getter and setter then combines
 * those two stored values with a plain, non-volatile Unsafe access. Any object may be passed as
 * instance, null included, because it is never read.
 */
package com.github.jalledex.fastreflection.accassor;

import com.github.jalledex.fastreflection.FieldAccessor;
import com.github.jalledex.fastreflection.util.UnsafeUtils;

import java.lang.reflect.Field;
import java.util.Objects;

// Accesses a static field; the instance argument is ignored and the declaring class is used as the base.
public class UnsafeStaticFieldAccessor implements FieldAccessor {

    private final Field field;
    /**
     * Base object for every Unsafe call below; for a static field the class itself takes the place
     * of an instance.
     */
    private final Class<?> declaringClass;
    /**
     * Offset of the static field, paired with declaringClass in every access below.
     */
    private final long offest;

    public UnsafeStaticFieldAccessor(Field field) {
        this.field = Objects.requireNonNull(field);
        // Taken from the field itself, so the base and the offset always refer to the same class.
        this.declaringClass = field.getDeclaringClass();
        // Runs the static initializer first, so that it neither hides nor overwrites what is read
        // and written here.
        UnsafeUtils.getUnsafe().ensureClassInitialized(declaringClass);
        this.offest = UnsafeUtils.getUnsafe().staticFieldOffset(field);
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public Object get(Object instance) throws Exception {
        // The instance is never read, so null is accepted, unlike in the instance accessors.
        return UnsafeUtils.getUnsafe().getObject(declaringClass, offest);
    }

    @Override
    public byte getByte(Object instance) throws Exception {
        // Like get, the primitive getters ignore instance; the caller must pick the one that
        // matches the field's declared type, since Unsafe does not check it.
        return UnsafeUtils.getUnsafe().getByte(declaringClass, offest);
    }

    @Override
    public short getShort(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getShort(declaringClass, offest);
    }

    @Override
    public int getInt(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getInt(declaringClass, offest);
    }

    @Override
    public long getLong(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getLong(declaringClass, offest);
    }

    @Override
    public float getFloat(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getFloat(declaringClass, offest);
    }

    @Override
    public double getDouble(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getDouble(declaringClass, offest);
    }

    @Override
    public boolean getBoolean(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getBoolean(declaringClass, offest);
    }

    @Override
    public char getChar(Object instance) throws Exception {
        return UnsafeUtils.getUnsafe().getChar(declaringClass, offest);
    }

    @Override
    public void set(Object instance, Object value) throws Exception {
        // The value goes straight to memory with no volatile ordering and no access check, and
        // nothing checks whether the field is final or whether the value's type fits the field.
        UnsafeUtils.getUnsafe().putObject(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, byte value) throws Exception {
        UnsafeUtils.getUnsafe().putByte(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, short value) throws Exception {
        UnsafeUtils.getUnsafe().putShort(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, int value) throws Exception {
        UnsafeUtils.getUnsafe().putInt(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, long value) throws Exception {
        UnsafeUtils.getUnsafe().putLong(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, float value) throws Exception {
        UnsafeUtils.getUnsafe().putFloat(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, double value) throws Exception {
        UnsafeUtils.getUnsafe().putDouble(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, boolean value) throws Exception {
        UnsafeUtils.getUnsafe().putBoolean(declaringClass, offest, value);
    }

    @Override
    public void set(Object instance, char value) throws Exception {
        UnsafeUtils.getUnsafe().putChar(declaringClass, offest, value);
    }

}
