/*
 * Holds one category row with its id, display name, list position, grade and edition ids, and
 * cover picture, and exposes each through a plain getter and setter. Nothing is validated, so ints
 * default to 0 and strings to null until set.
 */
package com.fenvolio.android.word.ui.ch.form;

/**
 * 类别
 * 
 *
 */
public class CategoryForm {
	//// 类别id	int类型	Y	直接显示在界面上
	int Id;
	                  
	//类别名	string类型,50位	Y	直接显示在界面上间距	
	String category;
	
	//类别在列表中的序列	int类型	N	
	int sequence;
	
	//年级id	
	int Grade_id;
	//版本id
	int Edition_id;
	//封面cover_pic
	String cover_pic;
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public int getId() {
		return Id;
	}
	/**
	 * The parameter is lower-case id, but it is written to the capitalized field Id, which is what
	 * getId returns.
	 */
	public void setId(int id) {
		Id = id;
	}
	public int getGrade_id() {
		return Grade_id;
	}
	public void setGrade_id(int grade_id) {
		Grade_id = grade_id;
	}
	public int getEdition_id() {
		return Edition_id;
	}
	public void setEdition_id(int edition_id) {
		Edition_id = edition_id;
	}
	public String getCover_pic() {
		return cover_pic;
	}
	public void setCover_pic(String cover_pic) {
		this.cover_pic = cover_pic;
	}
	
	
}
