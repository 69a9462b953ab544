/*
 * Exposes a static addIntegralPoints entry taking a context and points type; calling it does
 * nothing.
 */
package com.taldabex.community.utils;

import android.content.Context;

import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;

public class PointsHelper {
    public static void addIntegralPoints(final Context context, final IntegralPointsEnum pointsEnum) {
    }
}
