// Stand-in for the FastBLE scan rule (obfuscated as g.c.a.a$c; no registry serves FastBLE): only the members the smart-lock SDK calls.
package g.c.a;

public class a$c {
    boolean autoConnect;
    long scanTimeout = 10000;

    public static class a {
        private final a$c rule = new a$c();

        /** Auto-connect on discovery. */
        public a b(boolean autoConnect) {
            rule.autoConnect = autoConnect;
            return this;
        }

        /** Scan timeout in ms. */
        public a a(long timeout) {
            rule.scanTimeout = timeout;
            return this;
        }

        /** Builds the rule. */
        public a$c c() {
            return rule;
        }
    }
}
