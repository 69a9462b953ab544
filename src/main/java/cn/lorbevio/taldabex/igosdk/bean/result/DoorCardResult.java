/*
 * Serializable record of one door card: id, name, remark name and a validity window stored as two
 * longs. It has plain accessors and a log string.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape. Adding or removing
 * members changes that value and makes earlier serialized cards unreadable.
 */
public class DoorCardResult implements Serializable {
    private String id;
    private String name;
    private String remark_name;
    /**
     * Raw longs that default to 0, with no check that start comes before end.
     */
    private long valid_time_start;
    private long valid_time_end;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public long getValid_time_end() {
        return valid_time_end;
    }

    public long getValid_time_start() {
        return valid_time_start;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public void setValid_time_end(long valid_time_end) {
        this.valid_time_end = valid_time_end;
    }

    public void setValid_time_start(long valid_time_start) {
        this.valid_time_start = valid_time_start;
    }

    @Override
    public String toString() {
        // The long times print inside quotes, for example valid_time_start='0' when unset.
        return "DoorCardResult{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", remark_name='" + remark_name + '\'' +
                ", valid_time_start='" + valid_time_start + '\'' +
                ", valid_time_end='" + valid_time_end + '\'' +
                '}';
    }
}
