/*
 * Abstract base for origin holders. Loading the class first initializes ResourceHolder, and each
 * constructor call builds an OriginListener bound to the new instance.
 */
package app.origin;

import resource.ResourceHolder;

import java.nio.charset.Charset;
import java.nio.file.OpenOption;

public abstract class OriginBase extends OriginHolder {

    static {
        // Reading the field makes sure ResourceHolder is initialized.
        OpenOption[] openOptions = ResourceHolder.openOptions;
    }

    public OriginBase() {
        Charset.defaultCharset();
        Charset.defaultCharset();
        new OriginListener(this);
    }

}
