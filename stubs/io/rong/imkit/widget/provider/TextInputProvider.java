// Stand-in for the RongCloud IM kit's text main input (io.rong.imkit.widget.provider; served by no registry).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class TextInputProvider extends InputProvider.MainInputProvider {
    public TextInputProvider(RongContext context) {
        super(context);
    }
}
