/*
 * Declares an empty class with no fields or methods.
 */
package app.dispatch;

public class CameraConfigState {
}
