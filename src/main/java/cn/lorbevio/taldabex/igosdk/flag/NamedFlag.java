/*
 * Holds a string value and an enabled flag, both set only by the constructor and read through
 * getters.
 */
package cn.lorbevio.taldabex.igosdk.flag;

public class NamedFlag {
	private boolean enabled = false;
	private String value;

	public NamedFlag(String value, boolean enabled) {
		this.value = value;
		this.enabled = enabled;
	}

	public String getValue() {
		return value;
	}

	public boolean getEnabled() {
		return enabled;
	}
}
