package helpers;

import java.util.Iterator;
import java.util.function.Function;

// Maps each element of inner one to one; never skips, so inner.hasNext() decides for both.
public class WrappingIterator implements Iterator<Object> {

    public final Iterator<?> inner;
    private final Function<Object, Object> mapper;

    public WrappingIterator(Iterator<?> inner) {
        this(inner, Function.identity());
    }

    public WrappingIterator(Iterator<?> inner, Function<Object, Object> mapper) {
        this.inner = inner;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public Object next() {
        return mapper.apply(inner.next());
    }
}
