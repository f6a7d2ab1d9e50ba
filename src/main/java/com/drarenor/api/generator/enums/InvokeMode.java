/*
 * Tells a synchronous call from a fully asynchronous one and reads either the labelled form or the
 * platform's own code.
 */
package com.drarenor.api.generator.enums;

public enum InvokeMode {

	/** 同步或全异步 */
	SYNC("1.同步"), ASYNC("2.全異步");

	String value;

	public String getValue() {
		return this.value;
	}

	InvokeMode(String value) {
		this.value = value;
	}

	public static InvokeMode getInvokeMode(String value) {
		// An unrecognized label falls through to SYNC.
		switch (value) {
		case "2.全異步": return ASYNC;
		case "1.同步":
		default: return SYNC;
		}
	}
	
	public static InvokeMode translateFromApiMgmt(String apiMgmtInvokeMode) {
		// Only "fasync" gives ASYNC; every other string gives SYNC.
		switch(apiMgmtInvokeMode) {
		case "fasync": return ASYNC;
		case "sync":
		default: return SYNC;
		}
	}

}
