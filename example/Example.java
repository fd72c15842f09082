/*
 * Builds a Counter starting at 5 through a constructor accessor, reads its count through a field
 * accessor, and overwrites the count with 40. It then calls increment(2) through a method
 * accessor. The accessors are obtained once from FastReflection and then used in that order on one
 * instance.
 */
import com.github.jalledex.fastreflection.ConstructorAccessor;
import com.github.jalledex.fastreflection.FastReflection;
import com.github.jalledex.fastreflection.FieldAccessor;
import com.github.jalledex.fastreflection.MethodAccessor;

/**
 * Gets a constructor, a field and a method accessor from FastReflection and uses each on Counter.
 * Run after the build: java -cp target/classes example/Example.java
 */
public class Example {

    /**
     * The constructor and the method are private, so the accessors reach them; count can still be
     * read directly below because Counter is nested inside Example.
     */
    static class Counter {
        private int count;

        private Counter(int start) {
            count = start;
        }

        private int increment(int step) {
            count += step;
            return count;
        }
    }

    public static void main(String[] args) throws Exception {
        ConstructorAccessor<Counter> constructor =
                FastReflection.getConstructor(Counter.class.getDeclaredConstructor(int.class));
        FieldAccessor count = FastReflection.getField(Counter.class.getDeclaredField("count"));
        MethodAccessor increment =
                FastReflection.getMethod(Counter.class.getDeclaredMethod("increment", int.class));

        Counter counter = constructor.newInstance(5);
        System.out.println("created with count " + count.getInt(counter));
        count.set(counter, 40);
        System.out.println("count set to " + counter.count);
        // increment adds 2 to the 40 written above, so this prints 42; the argument is boxed and
        // the result comes back as an Object.
        System.out.println("increment(2) returned " + increment.invoke(counter, 2));
    }

}
