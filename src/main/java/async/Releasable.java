package async;

public interface Releasable {
    void release();
}
