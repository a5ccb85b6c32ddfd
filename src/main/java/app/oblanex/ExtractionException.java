package app.oblanex;

/**
 * Represents an exception during extraction.
 *
 * <p>Constructors that take an errorCode parameter construct an exception whose code is reported
 * when it is zero or more. Otherwise, the field {@link #errorCode} holds {@link
 * #NON_RECORDABLE_ERRORCODE}.
 */
public final class ExtractionException extends RuntimeException {
  /** Used when there is an exception but the error code is not supposed to be recorded. */
  public static final int NON_RECORDABLE_ERRORCODE = -1;

  public final int errorCode;

  /**
   * Messages without a code use -1, so the task loop logs them without reporting a failure.
   */
  public ExtractionException(String message) {
    super(message);
    this.errorCode = NON_RECORDABLE_ERRORCODE;
  }

  /**
   * Codes of zero or more are reported and recorded by the task loop; negative codes are only
   * logged.
   */
  public ExtractionException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  public ExtractionException(String message, Exception e) {
    super(message, e);
    this.errorCode = NON_RECORDABLE_ERRORCODE;
  }

  public ExtractionException(String message, Exception e, int errorCode) {
    super(message, e);
    this.errorCode = errorCode;
  }
}
