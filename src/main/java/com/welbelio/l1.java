/*
 * Daily request-count policy. a adds a count to the "iKey" record, which has the form
 * "yyyyMMdd|count", and starts the count over when the date changes. c allows a request while
 * today's recorded count is below the threshold. d returns the daily limit. When g3.I returns 1
 * for the context, a records nothing, c always returns true and d returns Integer.MAX_VALUE.
 */
package com.welbelio;

import android.content.Context;
import android.text.TextUtils;

/**
 * 每日请求次数限制策略
 * <p>
 * 按日期累计请求次数，记录格式为 "yyyyMMdd|次数"
 */
public final class l1 extends o1 {
    private Context b;
    private boolean c;
    private int d;
    private int e;

    public l1(Context context, boolean checkEnabled, int maxCount, int threshold) {
        this.b = context;
        this.c = checkEnabled;
        this.d = maxCount;
        this.e = threshold;
    }

    @Override
    public final void a(int count) {
        if (g3.I(this.b) == 1) {
            return;
        }

        // Example: if the record's date equals today and its stored count is 3, a(2) writes
        // today|5. On any other date the old count is dropped and today|2 is written.
        final String redate = n3.c(System.currentTimeMillis(), "yyyyMMdd");
        String iKeyStr = i_2.b(this.b, "iKey");
        if (!TextUtils.isEmpty(iKeyStr)) {
            // .要转义
            String[] temp = iKeyStr.split("\\|");
            // A record with no "|" separator is removed, and the count starts over from the passed
            // value.
            if (null == temp || temp.length < 2) {
                i_2.f(this.b, "iKey");
            } else {
                String date = temp[0];// 日期
                if (redate.equals(date)) {// 同一天
                    // A non-numeric count part makes parseInt throw NumberFormatException.
                    count += Integer.parseInt(temp[1]);// 累积次数
                }
            }
        }
        i_2.c(this.b, "iKey", redate + "|" + count);
    }

    @Override
    protected final boolean c() {
        if (g3.I(this.b) == 1) {
            return true;
        }

        // With checking disabled (checkEnabled false), c returns false whatever the record holds.
        if (!c) {
            return false;
        }

        String iKeyStr = i_2.b(this.b, "iKey");
        if (TextUtils.isEmpty(iKeyStr)) {
            return true;
        }

        String[] temp = iKeyStr.split("\\|");
        if (null == temp || temp.length < 2) {
            i_2.f(this.b, "iKey");
            return true;
        } else {
            String date = temp[0];
            String code = temp[1];
            final String curdate = n3.c(System.currentTimeMillis(), "yyyyMMdd");
            // 新的一天
            if (!curdate.equals(date)) {
                // A record from a previous date counts as a fresh day and is allowed.
                return true;
            }
            // Compares against the threshold e; for example, e = 5 allows counts 0 to 4 and
            // refuses from 5 on.
            if (Integer.parseInt(code) < e) {// 次数在阀值之内
                return true;
            }
        }
        return false;
    }

    @Override
    public final int d() {
        int limit;
        if (g3.I(this.b) == 1) {
            limit = Integer.MAX_VALUE;
        } else {
            // A maxCount of zero or less means no limit.
            limit = d > 0 ? d : Integer.MAX_VALUE;
        }
        // When the inherited field a is non-null, the larger of this limit and a.d() is returned.
        return a != null ? Math.max(limit, a.d()) : limit;
    }
}
