/*
 * Immutable event carrying one message string, set once and read through getMsg.
 */
package com.braletec.widget;

public class MsgEvent1 {

	private String msg;

	public MsgEvent1(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
