/*
 * Converts dp to pixels and installs input filters on EditText fields; each setter replaces the
 * field's whole filter array rather than adding to it.
 */
package cn.lorbevio.taldabex.igosdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.widget.EditText;

public class EditTextUtils {
    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        int px = (int) (dp * metrics.density + 0.5f);
        return px;
    }


    private static InputFilter asciiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source text is tested, not just start..end. An empty string drops the
            // entire insertion if any character is outside ASCII, and null keeps the input
            // unchanged.
            if (!(source + "").matches("\\A\\p{ASCII}*\\z")) {
                return "";
            }
            return null;
        }
    };

    /**
     * 只能输入ascii键盘里面的
     */
    public static void setAsciiOnly(EditText editText) {
        editText.setFilters(new InputFilter[]{asciiFilter});
    }

    public static void setMaxLengthNoSpaces(EditText editText, int length) {
        // The space filter runs before the length filter, so pasting "a b" with a limit of 2
        // becomes "ab" and fits.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Spaces in the inserted text are removed, and the remaining characters are kept.
                if (source.subSequence(start, end).toString().contains(" ")) {//判断是否为空格
                    return source.subSequence(start, end).toString().replace(" ", "");
                }
                return null;
            }
        }, new InputFilter.LengthFilter(length)});
    }
}
