/*
 * Result record with a success flag, a message and a user id held in public fields, which toString
 * prints.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;

public class LogBean implements Serializable {
	private static final String TAG = "LogBean";

	public boolean Result;
	public String Msg;
	
	public String UserID;

	@Override
	public String toString() {
		return "LogBean [Result=" + Result + ", Msg=" + Msg + ", UserID="
				+ UserID + "]";
	}
}
