/*
 * A single-method callback that receives one untyped value.
 */
package impl;

public interface ConfigListener {
    void onChanged(Object value);
}
