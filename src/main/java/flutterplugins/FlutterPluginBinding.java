package flutterplugins;

// What an engine hands a plugin on attach and detach.
public class FlutterPluginBinding {
}
