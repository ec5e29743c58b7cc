/*
 * Reduces network capabilities to a single status by testing transports in a fixed order.
 */
package mapping;

import android.net.NetworkCapabilities;

public final class NetworkMapper {

    public enum Status { NONE, WIFI, CELLULAR, ETHERNET, OTHER }

    // null capabilities = no active network
    public static Status toStatus(NetworkCapabilities capabilities) {
        if (capabilities == null) {
            return Status.NONE;
        }
        // The order settles overlaps: capabilities that report both Wi-Fi and cellular map to
        // WIFI.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return Status.WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return Status.CELLULAR;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return Status.ETHERNET;
        }
        // Capabilities with none of the three transports, for example only Bluetooth, map to
        // OTHER.
        return Status.OTHER;
    }
}
