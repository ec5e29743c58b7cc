/*
 * Holds one channel object, fixed at construction and typed only as Object.
 */
package platformchannels;

public class ChannelHolder {

    // the method channel (io.grpc.okhttp.internal.f)
    public final Object channel;

    public ChannelHolder(Object channel) {
        this.channel = channel;
    }
}
