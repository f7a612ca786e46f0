package app.utils;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Hands off between threads. A signal sent before the wait starts is remembered, so a reply that
 * arrives before await() still releases it.
 */
public final class ConditionWaiter {
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = this.lock.newCondition();
    private boolean signalled;

    public final void signal() {
        Lock lock = this.lock;
        lock.lock();
        try {
            // Wakes at most one waiting thread.
            this.signalled = true;
            this.condition.signal();
        } finally {
            lock.unlock();
        }
    }

    public final void await() {
        try {
            Lock lock = this.lock;
            lock.lock();
            try {
                while (!this.signalled) {
                    this.condition.await();
                }
            } finally {
                lock.unlock();
            }
        } catch (Throwable throwable) {
            // An interrupt leaves as an undeclared InterruptedException.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable leaves unchanged.
        throw (T) thrown;
    }
}
