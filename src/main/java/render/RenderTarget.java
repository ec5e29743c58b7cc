/*
 * A class with no fields or methods.
 */
package render;

public class RenderTarget {
}
