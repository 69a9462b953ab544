/*
 * Extends the AndroidX FileProvider unchanged, so it behaves exactly like its parent under its own
 * class name.
 */
package com.taldabex.community.global.business.im.utils;

import androidx.core.content.FileProvider;

public class RongFileProvider extends FileProvider {
}
