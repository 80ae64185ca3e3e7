/*
 * Bundles a db_seq string and a token with two PFDataFromat snapshots named current and all,
 * exposed through plain accessors. Nothing is computed or checked here; all four fields stay null
 * until set.
 */
package com.fenvolio.android.word.ui.ch.form;

public class SyncDataFormat {
	
	String db_seq;
	
	/**
	 * Both snapshots share the PFDataFromat type, so they hold the same four fields: red, blue,
	 * diamond and score.
	 */
	PFDataFromat current;
	
	PFDataFromat all;
	
	String token;

	public String getDb_seq() {
		return db_seq;
	}

	public void setDb_seq(String db_seq) {
		this.db_seq = db_seq;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public PFDataFromat getCurrent() {
		return current;
	}

	public void setCurrent(PFDataFromat current) {
		this.current = current;
	}

	public PFDataFromat getAll() {
		return all;
	}

	public void setAll(PFDataFromat all) {
		this.all = all;
	}
	
}
