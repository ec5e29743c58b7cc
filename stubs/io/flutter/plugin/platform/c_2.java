// Stand-in for the platform plugin of a cross-platform UI engine, holding its system-chrome channel.
package io.flutter.plugin.platform;

public class c_2 {

    public final Channels b;

    public c_2(Object systemChrome) {
        b = new Channels(systemChrome);
    }

    public static final class Channels {
        // the system-chrome channel holder (platformchannels.ChannelHolder)
        public final Object d_2;

        public Channels(Object d_2) {
            this.d_2 = d_2;
        }
    }
}
