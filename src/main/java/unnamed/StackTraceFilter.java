/*
 * Turns a raw stack trace into the frames kept for reports.
 */
package unnamed;

interface StackTraceFilter
{
  StackTraceElement[] filter(StackTraceElement[] stackTraceElements);
}
