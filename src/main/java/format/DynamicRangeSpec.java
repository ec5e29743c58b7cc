/*
 * An empty class with no fields or methods, so it carries no data.
 */
package format;

public class DynamicRangeSpec {
}
