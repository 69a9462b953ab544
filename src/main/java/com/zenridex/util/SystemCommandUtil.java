package com.zenridex.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Both methods block until the spawned process exits. Exceptions are printed, never thrown.
 */
public class SystemCommandUtil {
	/**
	 * run system command!!! NOTE: please execute this method in child thread.
	 * 
	 * @param cmd
	 */
	public static void runCommand(String cmd) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * run system property command!!! NOTE: please execute this method in child
	 * thread.
	 * 
	 * @param command
	 */
	public static String runSysProperty(String command) {
		String prop = "";
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(
					command);
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(
					process.getInputStream()));

			// Only the first output line is kept. With no output, or on any exception, the result
			// is the empty string.
			String value = stdInput.readLine();
			if (value != null) {
				prop = value;
			}
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
			prop = "";
		} finally {
			try {
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return prop;
	}
}
