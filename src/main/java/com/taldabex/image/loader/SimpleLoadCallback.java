/*
 * LoadCallback base with empty start and failure handlers; subclasses implement onLoaded.
 */
package com.taldabex.image.loader;

public abstract class SimpleLoadCallback implements LoadCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onFailed() {
    }
}
