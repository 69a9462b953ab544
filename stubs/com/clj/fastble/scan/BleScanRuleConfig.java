// Stand-in for the FastBLE scan rule (com.clj.fastble.scan.BleScanRuleConfig; no registry serves FastBLE): only the members the smart-lock SDK calls.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    boolean autoConnect;
    long scanTimeout = 10000;

    public static class Builder {
        private final BleScanRuleConfig rule = new BleScanRuleConfig();

        /** Auto-connect on discovery. */
        public Builder setAutoConnect(boolean autoConnect) {
            rule.autoConnect = autoConnect;
            return this;
        }

        /** Scan timeout in ms. */
        public Builder setScanTimeOut(long timeout) {
            rule.scanTimeout = timeout;
            return this;
        }

        /** Builds the rule. */
        public BleScanRuleConfig build() {
            return rule;
        }
    }
}
