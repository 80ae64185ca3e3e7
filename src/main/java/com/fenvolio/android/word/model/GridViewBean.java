/*
 * Serializable pair of text and image strings, both public fields.
 */
package com.fenvolio.android.word.model;

import java.io.Serializable;

public class GridViewBean implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String txt;
	public String img;
}
