/*
 * Two operators whose toString gives lowercase "and" or "or" instead of the constant name.
 */
package app.dispatch;

public enum LogicalOperator {
  AND("and"),
  OR("or"),
  ;

  private final String text;

  private LogicalOperator(String text) {
    this.text = text;
  }

  @Override
  public final String toString() {
    return this.text;
  }
}
