/*
 * A LifecycleHolder subclass that adds no fields or methods of its own.
 */
package impl;

import camera.LifecycleHolder;

public class BoundCamera extends LifecycleHolder {
}
