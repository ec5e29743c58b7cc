package resource;

import java.nio.file.OpenOption;
import java.nio.file.StandardOpenOption;

public final class ResourceHolder {

    // options for opening a resource file: read only
    public static final OpenOption[] openOptions = {StandardOpenOption.READ};
}
