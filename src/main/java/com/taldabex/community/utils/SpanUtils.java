/*
 * Builds SpannableStrings for price and label text. The two-part builders join first and second
 * and style only the characters of first: in color c3 at 14 or 12 dip, or behind a
 * RoundBackgroundSpan for tags. The price helpers resize the currency sign, and in one case also
 * the first dash, at the index where it is found. They return unstyled text when money is empty or
 * has no sign.
 */
package com.taldabex.community.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.taldabex.community.R;
import com.taldabex.community.global.func.widget.RoundBackgroundSpan;

public class SpanUtils {

    public static SpannableString createSmallSpan(Context context, String first, String second) {
        SpannableString sp = new SpannableString(first + second);
        // The range 0 to first.length() covers only first; for "¥" + "99" only index 0 is styled.
        // The true flag makes the size span use dip units.
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c3)), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(14, true), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static SpannableString createTinySpan(Context context, String first, String second) {
        SpannableString sp = new SpannableString(first + second);
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c3)), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(12, true), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static SpannableString setYuanSize(int size, String money) {
        if (!TextUtils.isEmpty(money)) {
            // indexOf finds only the first "¥", so in "¥1-¥2" only index 0 is resized.
            int index = money.indexOf("¥");
            if (index > -1) {
                SpannableString sp = new SpannableString(money);
                sp.setSpan(new AbsoluteSizeSpan(size, true), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return sp;
            }
        }
        return new SpannableString(money);
    }

    public static SpannableString setYuanAndDashSize(String money) {
        if (!TextUtils.isEmpty(money)) {
            int index = money.indexOf("¥");
            if (index > -1) {
                SpannableString sp = new SpannableString(money);
                sp.setSpan(new AbsoluteSizeSpan(10, true), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The dash is searched for only when a yuan sign exists; in "¥10-¥20" indexes 0
                // and 3 get 10 dip, while the second sign at index 4 keeps its size.
                index = money.indexOf("-");
                if (index > -1) {
                    sp.setSpan(new AbsoluteSizeSpan(10, true), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                return sp;
            }
        }
        return new SpannableString(money);
    }

    public static SpannableString createTagSpan(Context context, String first, String second) {
        // The span ends before the joining space, so second gets no background;
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the tag's start join the span.
        SpannableString sp = new SpannableString(first + " " + second);
        sp.setSpan(new RoundBackgroundSpan(context,
                context.getResources().getColor(R.color.c1),
                4,
                12), 0, first.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

}
