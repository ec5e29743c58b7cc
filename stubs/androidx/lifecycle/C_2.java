// Stand-in for the lifecycle library's observer of a changing value.
package androidx.lifecycle;

public interface C_2 {
}
