package sec.vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state check used before starting the VPN.
 */
public class NetworkUtils {

    /**
     * True when a data network is connected.
     */
    public static boolean getNetWrokState(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Null when there is no active network; isConnected requires that data can pass, not
        // merely that a connection is being made.
        return info != null && info.isConnected();
    }
}
