// Stand-in for ch.boye.httpclientandroidlib.conn.r.a, the address helper of the Android port of
// HttpClient under its shortened name: only the IPv4 text check that NetworkUtils2 calls.
package ch.boye.httpclientandroidlib.conn.r;

import java.util.regex.Pattern;

public class a {

    private static final Pattern IPV4 = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    /** Whether the text is a dotted-quad IPv4 address. */
    public static boolean a(String input) {
        return input != null && IPV4.matcher(input).matches();
    }
}
