/*
 * One fingerprint entry: id, name and a validity window, with plain accessors and a log string.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class FingerPrintInfoResult {
    private String id;
    private String name;
    /**
     * Both validity times are kept as Strings, unlike the long times in DoorCardResult, and are
     * never parsed here.
     */
    private String valid_time_start;
    private String valid_time_end;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValid_time_end() {
        return valid_time_end;
    }

    public String getValid_time_start() {
        return valid_time_start;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValid_time_end(String valid_time_end) {
        this.valid_time_end = valid_time_end;
    }

    public void setValid_time_start(String valid_time_start) {
        this.valid_time_start = valid_time_start;
    }

    @Override
    public String toString() {
        // Only valid_time_end is preceded by a comma, so id 7 and name A print as
        // id='7'name='A'valid_time_start='…'.
        return "FingerPrintInfoResult{" +
                "id='" + id +
                "'name='" + name +
                "'valid_time_start='" + valid_time_start +
                "', valid_time_end='" + valid_time_end + '\'' +
                '}';
    }
}
