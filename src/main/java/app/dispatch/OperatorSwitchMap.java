/*
 * Builds a table from each FilterOperator ordinal to a fixed case number from 1 to 10, so switch
 * code branches on numbers that stay put even if the enum's order changes.
 */
package app.dispatch;

/**
 * Maps {@link FilterOperator} constants to the case labels used by switch statements.
 */
public abstract class OperatorSwitchMap {
  /**
   * Sized to the enum's constant count; any slot not assigned below keeps 0, which matches none of
   * the numbered cases.
   */
  public static final int[] $SwitchMap$app$dispatch$FilterOperator =
      new int[FilterOperator.values().length];

  static {
    // Each assignment sits in its own try so that a constant absent from FilterOperator at run
    // time skips only its own entry through NoSuchFieldError while the others still fill.
    try {
      $SwitchMap$app$dispatch$FilterOperator[FilterOperator.ARRAY_CONTAINS_ANY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$dispatch$FilterOperator[FilterOperator.ARRAY_CONTAINS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$dispatch$FilterOperator[FilterOperator.EQUAL.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$dispatch$FilterOperator[FilterOperator.IN.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$dispatch$FilterOperator[FilterOperator.NOT_IN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$dispatch$FilterOperator[FilterOperator.NOT_EQUAL.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$dispatch$FilterOperator[FilterOperator.LESS_THAN.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$dispatch$FilterOperator[FilterOperator.LESS_THAN_OR_EQUAL.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$dispatch$FilterOperator[FilterOperator.GREATER_THAN_OR_EQUAL.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Numbers follow the order of this listing, so GREATER_THAN gets 10 and
      // GREATER_THAN_OR_EQUAL 9.
      $SwitchMap$app$dispatch$FilterOperator[FilterOperator.GREATER_THAN.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
  }
}
