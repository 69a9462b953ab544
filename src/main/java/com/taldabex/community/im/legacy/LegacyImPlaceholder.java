/*
 * Empty class marked deprecated; it declares no fields or methods.
 */
package com.taldabex.community.im.legacy;

@Deprecated
public class LegacyImPlaceholder {
}
