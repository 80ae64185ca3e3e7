/*
 * Serializable holder for one selectable version; the constructor sets ID and NAME, and IMG stays
 * null until a caller assigns it.
 */
package com.fenvolio.android.word.model;

import java.io.Serializable;

public class ChooseVersionBean implements Serializable {
	public static final long serialVersionUID = 1L;
/** 
 * {"ID":"10","NAME":"中考"},{"ID":"9","NAME":"小升初"},{"ID":"8","NAME":"初中"},{"ID":"7","NAME":"高中"},{"ID":"12","NAME":"四六级"},{"ID":"13","NAME":"GRE"},{"ID":"14","NAME":"高考"}展示所有版本
 */
	
	public int ID;
	public String NAME;
	public String IMG;
	
	
	public ChooseVersionBean(int id, String name) {
		this.ID = id;
		this.NAME = name;
	}
}
