package runtime;

import inject.ValueProvider;

// A provider whose get() builds the instance; ShareHandler's get() role is one.
public interface InstanceFactory extends ValueProvider {
}
