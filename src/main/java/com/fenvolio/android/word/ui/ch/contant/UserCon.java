package com.fenvolio.android.word.ui.ch.contant;

/**
 * 注册页填写的用户名、密码和年级，去看条款时暂存，回来时填回。
 */
public class UserCon {
	String name;
	String pwd;
	int gid;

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
