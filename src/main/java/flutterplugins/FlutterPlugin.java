/*
 * Callbacks a plugin gets when an engine attaches it and when it detaches it.
 */
package flutterplugins;

public interface FlutterPlugin {

    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);
}
