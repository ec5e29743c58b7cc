/*
 * A single shared marker object; the private constructor keeps INSTANCE the only one.
 */
package environment;

public final class DefaultValue {
    public static final DefaultValue INSTANCE = new DefaultValue();

    private DefaultValue() {
    }
}
