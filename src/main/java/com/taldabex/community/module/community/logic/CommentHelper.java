package com.taldabex.community.module.community.logic;

/**
 * Held by the comment list adapter; the adapter calls none of its members yet.
 */
public class CommentHelper {
}
