package com.taldabex.community.counter;

/**
 * A CounterManager.CounterListener for screens that override only the counts they show.
 */
public abstract class PartialCounterListener implements CounterManager.CounterListener {
}
