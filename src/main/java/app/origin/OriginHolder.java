/*
 * Abstract task base holding one mutable OriginBytes value for subclasses.
 */
package app.origin;

import task.TaskBase;

public abstract class OriginHolder extends TaskBase {

    public OriginBytes value;

}
