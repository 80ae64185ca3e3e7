/*
 * Gathers shared constants in one class: string keys for user settings, selections, statistics and
 * timestamps, names for per-area word-number lookups, integer counts and float accuracy
 * thresholds. Every member is public static final and read directly as Configs.X; the only object
 * is one Word instance shared by every caller.
 */
package com.fenvolio.android.word.util;

import com.fenvolio.android.word.ui.Word;

public class Configs {

	//用户操作标识
	public static final String TYPE = "type";
	/**
	 * Created once when Configs is first loaded; final fixes only the reference, so any state this
	 * Word holds is seen by every class that reads Configs.word.
	 */
	public static final Word word = new Word(); //全局word对象
	public static final String SUC_ANSWER = "suc_answer"; //正确率
	public static final String TOL_FIRST_COUNT = "tol_first_count"; //平均首次总次数
	public static final String TOL_FIRST_SUC = "tol_first_suc"; //平均首次总单词数
	public static final String TOL_COUNT_SUC = "tol_count_suc"; //平均总次数
	public static final String TOL_COUNT = "tol_count"; //平均总单词数
	public static final String WORD_TIME = "word_time"; //停留时间
	
	/**
	 * The OLD and SELECT keys come in matching triples for edition, category and grade, each under
	 * its own distinct key string.
	 */
	public static final String USER_OLD_EDITION_VALUE = "user_old_edition_value"; //老用户版本选择id
	public static final String USER_OLD_CATEGORY_VALUE = "user_old_category_value"; //老用户类别选择id
	public static final String USER_OLD_CATEGORY_GRADE = "user_old_category_grade"; //老用户年级选择id
	public static final String USER_SELECT_EDITION_VALUE= "user_select_edition_value"; //当前版本选择id
	public static final String USER_SELECT_CATEGORY_VALUE = "user_select_category_value"; //当前类别选择id
	public static final String USER_SELECT_CATEGORY_GRADE = "user_select_category_grade"; //当前年级选择id

	public static final String USER_SELECT_USER_VALUE = "user_select_user_value"; //当前登录用户id
	public static final String USER_SELECT_UNIT_VALUE = "user_select_unit_value"; //当前登录用户单元id
	public static final String USER_SELECT_USER_DBSEQ = "user_select_user_dbseq"; //当前登录用户账号序列id
	public static final String USER_SET_SOUND_WORD = "user_set_sound_word"; //单词音量
	public static final String USER_SET_SOUND_ELP = "user_set_sound_elp"; //音效音量
	public static final String USER_SET_SOUND_SPEECH = "user_set_sound_speech"; //音色
	public static final String USER_SET_SOUND_SEX = "user_set_sound_sex"; //音色性别
	public static final String USER_SELECT = "user_select";
	//TimeStamp
	public static final String TIMESTAMPWORD = "TimeStampWord"; //单词时间戳
	public static final String TIMESTAMPCATEGORY = "TimeStampCategory"; //版本时间戳
	public static final String TIMESTAMPOFSELECTWORD = "TimeStampOfSelectWord"; //模块选择时间戳
	public static final String TIMESTAMPUSERASSET = "TimeStampUserAsset"; //学习资产时间戳
	public static final String TIMESTAMPJEWELPROB = "TimeStampJewelProb"; //宝石比例时间戳

	public static final String BOOTSTRAP_ACCOUNT = "com.fenvolio.android.word";

	public static final String APP_FIRST_START = "app_first_start";

	public static final String APP_FIRST_TIME = "app_first_time";

	public static final String Cover_Key = "COVER_KEY_PLACEHOLDER";

	/**
	 * The nine GET keys cross three levels (Master, BasicMaster, UnMaster) with three areas (Work,
	 * Free, Wrong), and the EMPTY keys below use the same three levels.
	 */
	public static final String GETMWORK = "getMasterWorkAreaWordNumber";

	public static final String GETMFREE = "getMasterFreeAreaWordNumber";

	public static final String GETMWRONG = "getMasterWrongAreaWordNumber";

	public static final String GETBMWORK = "getBasicMasterWorkAreaWordNumber";

	public static final String GETBMFREE = "getBasicMasterFreeAreaWordNumber";

	public static final String GETBMWRONG = "getBasicMasterWrongAreaWordNumber";

	public static final String GETUMWORK = "getUnMasterWorkAreaWordNumber";

	public static final String GETUMFREE = "getUnMasterFreeAreaWordNumber";

	public static final String GETUMWRONG = "getUnMasterWrongAreaWordNumber";

	public static final String MASTEREMPTY = "MasterEmpty";

	public static final String BASICMASTEREMPTY = "BasicMasterEmpty";

	public static final String UNMASTEREMPTY = "UnMasterEmpty";

	/**
	 * FIRSTLEARNACCURACYBASICCOUNT and TOLCOUNT share the value 20 with this one but are separate
	 * constants, so changing one leaves the others unchanged.
	 */
	public static final int MASTERCOUNT = 20;

	public static final int BASICCOUNT = 10;

	public static final int STRANGECOUNT = 5;

	public static final int FIRSTLEARNACCURACYBASICCOUNT = 20;

	public static final int TOLCOUNT = 20;
	//听的正确率:
	public static final float LISTEN_CHANCE_SECOND = 0.90f;

	/**
	 * Thresholds are fractions from 0 to 1: listening uses 0.90 and 1.0, spelling 0.95 and 1.0.
	 */
	public static final float LISTEN_CHANCE_SECTER = 1.0f;
	//拼写的正确率：
	public static final float SPELL_CHANCE_SECTER = 1f;

	public static final float SPELL_CHANCE_SECOND = 0.95f;

}
