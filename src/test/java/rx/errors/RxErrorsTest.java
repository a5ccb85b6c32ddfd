/*
 * Points the current thread's uncaught-exception handler at a list, then reports a plain
 * Exception, an IllegalStateException and null through RxErrors. It expects the plain Exception
 * wrapped in UndeliverableException, the IllegalStateException passed on unchanged, and a
 * NullPointerException for null.
 */
package rx.errors;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.exceptions.UndeliverableException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RxErrorsTest {

  @Test
  public void wrapsUnknownErrorsAndPassesKnownOnesOn() {
    List<Throwable> seen = new ArrayList<>();
    Thread thread = Thread.currentThread();
    Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
    thread.setUncaughtExceptionHandler((t, e) -> seen.add(e));
    try {
      Exception unknown = new Exception("unknown");
      IllegalStateException known = new IllegalStateException("known");
      RxErrors.reportUnhandledError(unknown);
      RxErrors.reportUnhandledError(known);
      RxErrors.reportUnhandledError(null);

      assertTrue(seen.get(0) instanceof UndeliverableException);
      assertSame(unknown, seen.get(0).getCause());
      assertSame(known, seen.get(1));
      assertTrue(seen.get(2) instanceof NullPointerException);
    } finally {
      // Puts back the earlier handler even when an assertion fails.
      thread.setUncaughtExceptionHandler(old);
    }
  }
}
