/*
 * Uses each of the four field accessor classes directly. Each test reads a field's starting value,
 * writes a new one, and reads it back through plain field access. A final test checks that the two
 * instance accessors throw NullPointerException for a null instance.
 */
package com.github.jalledex.fastreflection.accassor;

import com.github.jalledex.fastreflection.FieldAccessor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class FieldAccessorTest {

    static class Holder {
        String name = "start";
        volatile long total = 1L;
    }

    // Each is first touched through its accessor, which must run the static initializer.
    static class CountHolder {
        static int count = 2;
    }

    static class LatestHolder {
        static volatile Object latest = "first";
    }

    @Test
    void instanceFieldIsReadAndWritten() throws Exception {
        Holder holder = new Holder();
        FieldAccessor accessor = new UnsafeFieldAccessor(Holder.class.getDeclaredField("name"));
        assertEquals("start", accessor.get(holder));
        accessor.set(holder, "changed");
        assertEquals("changed", holder.name);
    }

    @Test
    void volatileInstanceFieldIsReadAndWritten() throws Exception {
        Holder holder = new Holder();
        FieldAccessor accessor = new UnsafeVolatileFieldAccessor(Holder.class.getDeclaredField("total"));
        assertEquals(1L, accessor.getLong(holder));
        // Long.MAX_VALUE is boxed and written to the long field; reading it back plainly confirms
        // the full value was stored.
        accessor.set(holder, Long.MAX_VALUE);
        assertEquals(Long.MAX_VALUE, holder.total);
    }

    @Test
    void staticFieldIsReadAndWritten() throws Exception {
        FieldAccessor accessor = new UnsafeStaticFieldAccessor(CountHolder.class.getDeclaredField("count"));
        // Static accessors are given null as the instance; 42 is written and then read through the
        // ordinary static field.
        assertEquals(2, accessor.getInt(null));
        accessor.set(null, 42);
        assertEquals(42, CountHolder.count);
    }

    @Test
    void staticVolatileFieldIsReadAndWritten() throws Exception {
        FieldAccessor accessor =
                new UnsafeStaticVolatileFieldAccessor(LatestHolder.class.getDeclaredField("latest"));
        // An unrelated object passed as the instance still reads the static value, so the test
        // expects this accessor to ignore its instance argument.
        assertEquals("first", accessor.get(new Object()));
        accessor.set(null, "second");
        assertEquals("second", LatestHolder.latest);
    }

    @Test
    void instanceAccessorsRejectNullInstance() throws Exception {
        FieldAccessor plain = new UnsafeFieldAccessor(Holder.class.getDeclaredField("name"));
        FieldAccessor volatileAccessor = new UnsafeVolatileFieldAccessor(Holder.class.getDeclaredField("total"));
        // Only get on the plain accessor and set on the volatile one are tried here.
        assertThrows(NullPointerException.class, () -> plain.get(null));
        assertThrows(NullPointerException.class, () -> volatileAccessor.set(null, 3L));
    }

}
