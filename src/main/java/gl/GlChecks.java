/*
 * Guards that throw IllegalStateException when a flag differs from the expected value, or when the
 * caller is not on the given thread.
 */
package gl;

public final class GlChecks {
    public static void checkState(boolean actual, boolean expected) {
        if (actual != expected) {
            throw new IllegalStateException("GL state is " + actual + ", expected " + expected);
        }
    }

    public static void checkThread(Thread thread) {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Not on the GL thread " + thread);
        }
    }
}
