package app.plugin;

import flutterplugins.FlutterPlugin;
import flutterplugins.FlutterPluginBinding;

/**
 * Flutter plugin that does nothing when it is attached to or detached from an engine.
 */
public class NoOpFlutterPlugin implements FlutterPlugin {

    /**
     * Both callbacks are intentionally empty, so attaching or detaching this plugin never touches
     * the binding.
     */
    @Override
    public final void onAttachedToEngine(final FlutterPluginBinding binding) {

    }

    @Override
    public final void onDetachedFromEngine(final FlutterPluginBinding binding) {

    }

}
