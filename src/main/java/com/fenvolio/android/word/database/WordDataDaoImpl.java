/*
 * Implements WordDataDo by handing each operation to the ORMLite DAO the caller passes in, so it
 * keeps no state and the caller owns the DAO and its connection. Reading all rows and deleting
 * pass failures up to the caller. The lookup by id and the three add methods catch ORMLite's
 * SQLException, print its stack trace and carry on.
 */
package com.fenvolio.android.word.database;

import android.database.SQLException;

import com.fenvolio.android.word.ui.Word;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.List;

public class WordDataDaoImpl implements WordDataDo {
	
	/*
	 * findallSimpleData
	 * Description:这个方法是把单词表的全部单词取出来的方法
	 * @param wordData
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Word> findallSimpleData(Dao<Word, Integer> wordData)
			throws Exception {
		return wordData.queryForAll();
	}


	/*
	 * deleteSimpleDataforid
	 * Description:这个方法是指根据id的不同进行一条数据的删除，只能删除一条数据哦
	 * @param wordData
	 * @param wId
	 * @return
	 * @throws Exception
	 */

	@Override
	public int deleteSimpleDataforid(Dao<Word, Integer> wordData,
			int wId) throws Exception {
		
		// Returns the count ORMLite reports deleted, 0 when no row has that id.
		return wordData.deleteById(wId);
	}

	/*
	 * findSimpleDataforid
	 * Description: 这个方法是根据ID进行精准查找
	 * @param simpledata
	 * @param wId
	 * @return
	 * @throws SQLException
	 */

	@Override
	public List<Word> findSimpleDataforid(Dao<Word, Integer> simpledata,
			int wId) throws SQLException {
		HashMap<String, Object> simpledataMap = new HashMap<String, Object>() ;
		// Matches the column named id against wId, so wId 7 yields every row whose id column is 7.
		simpledataMap.put("id", wId);
		List<Word> simpledataLists = null;
		try {
			// On failure the trace is printed and null is returned in place of a list.
			simpledataLists = simpledata.queryForFieldValues(simpledataMap);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		if (simpledataLists == null)
		{
			simpledataLists = null;
		}
		return simpledataLists;
	}

	/*
	 * addEnglishData
	 * Description:这里就是单词表添加数据的方法
	 * @param simpledatadao
	 * @param wId
	 * @param word
	 * @param explanation
	 * @param pronum
	 * @param u_english
	 * @param u_chinese
	 * @throws SQLException
	 */
	@Override
	public void addEnglishData(Dao<Word, Integer> simpledatadao, int wId,
			String word, String explanation, String pronum, String u_english,
			String u_chinese) throws SQLException {
		Word EnglishData = new Word(wId, word, explanation, pronum, u_english, u_chinese);
		// A failed insert is printed, not thrown, so the caller cannot tell it apart from success.
		try {
			simpledatadao.create(EnglishData);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addEditionData(Dao<EditionModel, Integer> simpledatadao, int eId, String eName)throws SQLException {
		// As in addEnglishData, a failed insert is printed and swallowed.
		EditionModel EditionData = new EditionModel(eId, eName);
		try {
			simpledatadao.create(EditionData);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addCategoryData(Dao<CategoryModel, Integer> simpledatadao, int cId, String cName)throws SQLException {
		// As in addEnglishData, a failed insert is printed and swallowed.
		CategoryModel CategoryData = new CategoryModel(cId, cName);
		try {
			simpledatadao.create(CategoryData);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	
}
