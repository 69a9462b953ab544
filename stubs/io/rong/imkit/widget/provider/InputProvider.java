// Stand-in for the RongCloud IM kit's input providers (io.rong.imkit.widget.provider; served by no
// registry): the main input (text or voice) and the extension panel's entries of a conversation.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {
    private final RongContext context;

    protected InputProvider(RongContext context) {
        this.context = context;
    }

    public abstract static class MainInputProvider extends InputProvider {
        protected MainInputProvider(RongContext context) {
            super(context);
        }
    }

    public abstract static class ExtendProvider extends InputProvider {
        protected ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
