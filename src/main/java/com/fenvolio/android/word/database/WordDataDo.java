/*
 * Declares the word, edition and category operations that WordDataDaoImpl carries out, each taking
 * the ORMLite DAO to use as its first argument. The declared SQLException is Android's unchecked
 * one, not the java.sql type ORMLite throws.
 */
package com.fenvolio.android.word.database;

import android.database.SQLException;

import com.fenvolio.android.word.ui.Word;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public interface WordDataDo {
	
	public void addEnglishData(Dao<Word, Integer> simpledatadao, int wId,String word, String explanation, String pronum, String u_english,String u_chinese) throws SQLException;
	
	public void addEditionData(Dao<EditionModel, Integer> simpledatadao, int eId, String eName) throws SQLException;
	
	/**
	 * Here cId carries the category id, as in the implementation.
	 */
	public void addCategoryData(Dao<CategoryModel, Integer> simpledatadao, int cId, String cName) throws SQLException;
	
	public List<Word> findallSimpleData(Dao<Word, Integer> simpledatadao)throws Exception;
	
	/**
	 * Returns how many rows were deleted.
	 */
	public int deleteSimpleDataforid(Dao<Word, Integer> simpledatadao,int id)throws Exception;
	
	public List<Word> findSimpleDataforid(Dao<Word, Integer> simpledata,int id)throws SQLException;
}
