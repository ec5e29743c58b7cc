/*
 * A callback that receives a single int index.
 */
package listeners;

public interface IndexListener {

    void onIndex(int index);
}
