/*
 * A plain holder with getters and setters and no checks; an unset name or password reads as null,
 * and an unset gid as 0.
 */
package com.fenvolio.android.word.ui.ch.contant;

/**
 * The entries of the register form (name, password, grade position), kept while the rules page
 * is open so the form can be filled in again on return.
 */
public class UserCon {

	private String name;
	private String pwd;
	private int gid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}
}
