/*
 * Snapshots a throwable for crash writing: message, class name and frames passed through the
 * filter. The cause chain is converted recursively into a linked chain ending in null.
 */
package unnamed;

final class ExceptionInfo {
  public final String localizedMessage;
  public final String className;
  public final StackTraceElement[] frames;
  public final ExceptionInfo cause;

  public ExceptionInfo(Throwable throwable, StackTraceFilter filter) {
    this.localizedMessage = throwable.getLocalizedMessage();
    this.className = throwable.getClass().getName();
    StackTraceElement[] stackTrace = throwable.getStackTrace();
    this.frames = filter.filter(stackTrace);

    Throwable nextCause = throwable.getCause();
    this.cause = (nextCause != null ? new ExceptionInfo(nextCause, filter) : null);
  }
}
