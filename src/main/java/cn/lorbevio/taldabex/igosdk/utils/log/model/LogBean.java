/*
 * A log row that LitePal stores as a table, with its public fields as the columns.
 */
package cn.lorbevio.taldabex.igosdk.utils.log.model;

import org.litepal.crud.LitePalSupport;

/**
 * One log line kept until it is uploaded.
 */
public class LogBean extends LitePalSupport {
    public String tag;
    public String time;
    public String msg;
    public boolean isError;

    /**
     * LitePal needs a no-argument constructor to rebuild the rows it reads back.
     */
    public LogBean() {
    }

    public LogBean(String tag, String time, String msg, boolean isError) {
        this.tag = tag;
        this.time = time;
        this.msg = msg;
        this.isError = isError;
    }
}
