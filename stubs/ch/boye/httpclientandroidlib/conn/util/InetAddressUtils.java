// Stand-in for ch.boye.httpclientandroidlib.conn.util.InetAddressUtils, the address helper of the
// Android port of HttpClient, which no registry serves: only the IPv4 text check that NetworkUtils2 calls.
package ch.boye.httpclientandroidlib.conn.util;

import java.util.regex.Pattern;

public class InetAddressUtils {

    private static final Pattern IPV4 = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    /** Whether the text is a dotted-quad IPv4 address. */
    public static boolean isIPv4Address(String input) {
        return input != null && IPV4.matcher(input).matches();
    }
}
