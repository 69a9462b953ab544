package com.taldabex.hk.talk.binding.listener;

/**
 * Forwards each click with a fixed id, letting one handler serve several views.
 */
public final class ClickListener implements android.view.View.OnClickListener {
    final ClickHandler handler;
    final int id;

    public ClickListener(ClickHandler handler, int id) {
        this.handler = handler;
        this.id = id;
    }

    @Override
    public void onClick(android.view.View view) {
        this.handler.handleClick(this.id, view);
    }

    // Receives each click together with the id this listener was created with.
    public interface ClickHandler {
        void handleClick(int callbackId, android.view.View view);
    }
}
