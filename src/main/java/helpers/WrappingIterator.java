package helpers;

import java.util.Iterator;

// Hands on each element of inner; never skips, so inner.hasNext() decides for both.
public class WrappingIterator implements Iterator<Object> {

    /**
     * remove is not overridden, so it throws UnsupportedOperationException.
     */
    public final Iterator<?> inner;

    public WrappingIterator(Iterator<?> inner) {
        this.inner = inner;
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public Object next() {
        return inner.next();
    }
}
