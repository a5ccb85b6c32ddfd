package rx.errors;

import b2.f_2;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import m1.a_2;
import m1.b_2;
import m1.c_2;
import m1.e_2;

public final class RxErrors {

    /**
     * Handles errors that nothing else handled: prints the stack trace, then passes the error to
     * the current thread's uncaught exception handler.
     */
    public static void reportUnhandledError(Throwable error) {
        // A null error is replaced so the handler always receives a non-null Throwable.
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // Errors of the known kinds are reported as they are, all others get wrapped.
            boolean known = error instanceof c_2;
            if (!known) {
                if (known || (error instanceof b_2)) {
                    known = true;
                } else {
                    known = error instanceof IllegalStateException;
                    if (!known) {
                        if (known || (error instanceof NullPointerException)) {
                            known = true;
                        } else {
                            known = error instanceof IllegalArgumentException;
                            if (!known) {
                                if (known || (error instanceof a_2)) {
                                    known = true;
                                } else {
                                    known = false;
                                }
                                if (!known) {
                                    error = new e_2(error);
                                }
                            }
                        }
                    }
                }
            }
        }
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // Without a handler of its own, the thread falls back to its thread group.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Any Throwable from the callable or the result check goes to f_2.d, and its result is thrown.
     */
    public static Scheduler callSchedulerCallable(Callable<Scheduler> callable) {
        try {
            Scheduler result = callable.call();
            p1.b_2.b(result, "Scheduler Callable result can't be null");
            return result;
        } catch (Throwable error) {
            throw f_2.d(error);
        }
    }
}
