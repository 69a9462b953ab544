/*
 * Holds eight sound-related settings as Strings, with plain getters and setters and a toString
 * that prints them in declaration order. Three fields share their names with
 * LockVoiceConfigResult, but the two classes are unrelated types with no common parent, so one
 * cannot be passed where the other is expected and values have to be copied field by field.
 * Nothing is parsed or checked, and unset fields remain null.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

public class LockerVoiceConfigResult {

    /**
     * Each value is stored as text exactly as received, so these settings may hold any string and
     * comparisons belong to calling code.
     */
    private String operation ;
    private String card_add ;
    private String pwd_manytimes_error ;
    private String lock_broken ;
    private String lock_no_power ;
    private String finger_procedure_boot ;
    private String lock_no_close ;
    private String volume ;

    public String getCard_add() {
        return card_add;
    }

    public String getFinger_procedure_boot() {
        return finger_procedure_boot;
    }

    public String getLock_broken() {
        return lock_broken;
    }

    public String getLock_no_close() {
        return lock_no_close;
    }

    public String getLock_no_power() {
        return lock_no_power;
    }

    public String getOperation() {
        return operation;
    }

    public String getPwd_manytimes_error() {
        return pwd_manytimes_error;
    }

    public String getVolume() {
        return volume;
    }

    public void setCard_add(String card_add) {
        this.card_add = card_add;
    }

    public void setFinger_procedure_boot(String finger_procedure_boot) {
        this.finger_procedure_boot = finger_procedure_boot;
    }

    public void setLock_broken(String lock_broken) {
        this.lock_broken = lock_broken;
    }

    public void setLock_no_close(String lock_no_close) {
        this.lock_no_close = lock_no_close;
    }

    public void setLock_no_power(String lock_no_power) {
        this.lock_no_power = lock_no_power;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPwd_manytimes_error(String pwd_manytimes_error) {
        this.pwd_manytimes_error = pwd_manytimes_error;
    }

    /**
     * Accepts any text, including null or a non-numeric string, and overwrites the previous value.
     */
    public void setVolume(String volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "LockerVoiceConfigResult{" +
                "operation='" + operation + '\'' +
                ", card_add='" + card_add + '\'' +
                ", pwd_manytimes_error='" + pwd_manytimes_error + '\'' +
                ", lock_broken='" + lock_broken + '\'' +
                ", lock_no_power='" + lock_no_power + '\'' +
                ", finger_procedure_boot='" + finger_procedure_boot + '\'' +
                ", lock_no_close='" + lock_no_close + '\'' +
                ", volume='" + volume + '\'' +
                '}';
    }
}
