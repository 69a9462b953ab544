/*
 * Contract for requesting butler contact details for one community ID.
 */
package com.taldabex.community.manager.presenter;

public interface ContactButlerRequester {
    void requestContactButler(String communityId);
}
