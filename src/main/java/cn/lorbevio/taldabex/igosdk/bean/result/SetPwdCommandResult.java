/*
 * Holds the outcome of a set-password request as five plain fields, one of them an int password
 * number and the rest text, each passed through a getter and setter without checks and all printed
 * by toString.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class SetPwdCommandResult {
    private String command_val ;
    private int pwd_no ;
    private String id ;
    private String pwd_text ;
    /**
     * valid_time_end is a String here, whereas Pwd in PwdResult keeps it as a long, so moving a
     * value between the two needs an explicit parse or format.
     */
    private String valid_time_end;

    public String getCommand_val() {
        return command_val;
    }

    public String getId() {
        return id;
    }

    public int getPwd_no() {
        return pwd_no;
    }

    public String getPwd_text() {
        return pwd_text;
    }

    public String getValid_time_end() {
        return valid_time_end;
    }

    public void setCommand_val(String command_val) {
        this.command_val = command_val;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPwd_no(int pwd_no) {
        this.pwd_no = pwd_no;
    }

    public void setPwd_text(String pwd_text) {
        this.pwd_text = pwd_text;
    }

    public void setValid_time_end(String valid_time_end) {
        this.valid_time_end = valid_time_end;
    }

    @Override
    public String toString() {
        return "SetPwdCommandResult{" +
                "command_val='" + command_val + '\'' +
                ", pwd_no='" + pwd_no + '\'' +
                ", id='" + id + '\'' +
                ", pwd_text='" + pwd_text + '\'' +
                ", valid_time_end='" + valid_time_end + '\'' +
                '}';
    }
}
