package app.dispatch;

import model.ObjectData;
import mutation.FieldSet;

import java.util.List;

// Parsed write data: the values, the field mask (null = whole document) and the field transforms.
public final class ParsedUpdate {
    public final ObjectData data;
    public final FieldSet mask;
    public final List transforms;

    /**
     * Stores the data, mask and transforms list as given; later changes to them show through.
     */
    public ParsedUpdate(ObjectData data, FieldSet mask, List transforms) {
        this.data = data;
        this.mask = mask;
        this.transforms = transforms;
    }
}
