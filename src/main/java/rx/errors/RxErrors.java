/*
 * Static helpers for RxJava error handling. reportUnhandledError prints a stray error and hands it
 * to the current thread's uncaught-exception handler, first turning null into an NPE and wrapping
 * unknown kinds. callSchedulerCallable runs a scheduler factory, requires a non-null result and
 * converts any failure into an unchecked throw.
 */
package rx.errors;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

public final class RxErrors {

    public static void reportUnhandledError(Throwable error) {
        if (error == null) {
            // A null error is replaced by this NullPointerException, which is then reported like
            // any other.
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // Errors of the known kinds are reported as they are, all others get wrapped.
            boolean known = error instanceof OnErrorNotImplementedException;
            if (!known) {
                if (known || (error instanceof MissingBackpressureException)) {
                    known = true;
                } else {
                    known = error instanceof IllegalStateException;
                    if (!known) {
                        if (known || (error instanceof NullPointerException)) {
                            known = true;
                        } else {
                            known = error instanceof IllegalArgumentException;
                            if (!known) {
                                if (known || (error instanceof CompositeException)) {
                                    known = true;
                                } else {
                                    known = false;
                                }
                                if (!known) {
                                    // Wrapping happens only when the error is none of the six
                                    // kinds tested above. Example: an IOException is reported
                                    // inside an UndeliverableException, while an
                                    // IllegalStateException is reported as it is.
                                    error = new UndeliverableException(error);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The stack trace is printed first, so it appears even if the handler ends the process.
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread's group when no handler was
        // set.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Any Throwable from the callable or the result check goes to ExceptionHelper.wrapOrThrow, and its result is thrown.
     */
    public static Scheduler callSchedulerCallable(Callable<Scheduler> callable) {
        try {
            Scheduler result = callable.call();
            io.reactivex.internal.functions.ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null");
            return result;
        } catch (Throwable error) {
            // wrapOrThrow throws Errors directly, returns RuntimeExceptions as they are and wraps
            // checked exceptions in a RuntimeException, which is then thrown here.
            throw ExceptionHelper.wrapOrThrow(error);
        }
    }
}
