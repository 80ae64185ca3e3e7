/*
 * Holds one vocabulary word for ORMLite. Fields annotated with @DatabaseField map to table
 * columns. The others, such as spell_state, score, correct, gradeId and REMEMBER_LASTTIME, live
 * only in memory. Some columns are stored in fields other than the ones their similarly named
 * accessors read. For example, the "difficulty" column fills difficult, while getDifficulty reads
 * the unmapped difficulty.
 */
package com.fenvolio.android.word.ui;

import com.j256.ormlite.field.DatabaseField;

public class Word {
	
	/**
	 * ORMLite assigns this on insert when it is still 0; the six-argument constructor leaves it 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Indexed column holding the word's own id; the six-argument constructor stores its id
	 * argument here, not in id.
	 */
	@DatabaseField(index = true)
	private int wId;

	@DatabaseField(columnName = "word")
	private String word;
	
	@DatabaseField(columnName = "explain")
	private String explain;
	@DatabaseField(columnName = "pronunciation")
	private String pronunciation;
	@DatabaseField(columnName = "u_english")
	private String u_english;
	@DatabaseField(columnName = "u_chinese")
	private String u_chinese;
	/**
	 * Not annotated, so never read from or written to the table.
	 */
	private int type;
	/**
	 * Maps the "other_spell" column; the unmapped other_spell field further down is separate and
	 * has its own accessors.
	 */
	@DatabaseField(columnName = "other_spell")
	private String wspelt;
	@DatabaseField(columnName = "wspelt_shape")
	private String wspelt_shape;
	/**
	 * Receives the "difficulty" column but has no accessor; getDifficulty and setDifficulty use
	 * the unmapped difficulty field.
	 */
	@DatabaseField(columnName = "difficulty")
	private int difficult;
	private int difficulty;
	/**
	 * Receives the "junior_level" column and is read through getImportance_junior; getJunior_level
	 * returns the unmapped junior_level.
	 */
	@DatabaseField(columnName = "junior_level")
	private int importance_junior;
	private int junior_level;
	/**
	 * Receives the "senior_level" column through getImportance_senior; getSenior_level returns the
	 * unmapped senior_level.
	 */
	@DatabaseField(columnName = "senior_level")
	private int Importance_senior;
	private int senior_level;
	@DatabaseField(columnName = "synonym")
	private String synonym;
	@DatabaseField(columnName = "antonym")
	private String antonym;
	@DatabaseField(columnName = "homonym")
	private String homonym;
	private int spell_state;//自定义，拼写状态 0-未拼写 -1 拼写错误  1 拼写正确
	private String other_spell;
	private int score;
	private int correct;//正确错误次数
	private int gradeId;
	private long REMEMBER_LASTTIME;
	
	/**
	 * Maps the "ID" column, which is separate from the generated id.
	 */
	@DatabaseField(columnName = "ID")
	private int sId;
	
	public int getsId() {
		return sId;
	}

	public void setsId(int sId) {
		this.sId = sId;
	}

	/**
	 * ORMLite builds rows through this no-argument constructor before setting fields.
	 */
	public Word(){
	}
	
	public Word(int id,String word,String explain,String pronum,String u_english,String u_chinese){
		this.wId = id;
		this.word = word;
		this.explain = explain;
		this.pronunciation = pronum;
		this.u_english = u_english;
		this.u_chinese = u_chinese;
	}

	public int getGradeId() {
		return gradeId;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}

	public int getCorrect() {
		return correct;
	}

	public void setCorrect(int correct) {
		this.correct = correct;
	}

	public int getSpell_state() {
		return spell_state;
	}

	public void setSpell_state(int spell_state) {
		this.spell_state = spell_state;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getOther_spell() {
		return other_spell;
	}

	public void setOther_spell(String other_spell) {
		this.other_spell = other_spell;
	}

	public int getJunior_level() {
		return junior_level;
	}

	public void setJunior_level(int junior_level) {
		this.junior_level = junior_level;
	}

	public int getSenior_level() {
		return senior_level;
	}

	public void setSenior_level(int senior_level) {
		this.senior_level = senior_level;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPronunciation() {
		return pronunciation;
	}

	public void setPronunciation(String pronunciation) {
		this.pronunciation = pronunciation;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getwId() {
		return wId;
	}

	public void setwId(int wId) {
		this.wId = wId;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getU_english() {
		return u_english;
	}

	public void setU_english(String u_english) {
		this.u_english = u_english;
	}

	public String getU_chinese() {
		return u_chinese;
	}

	public void setU_chinese(String u_chinese) {
		this.u_chinese = u_chinese;
	}

	public String getWspelt() {
		return wspelt;
	}

	public void setWspelt(String wspelt) {
		this.wspelt = wspelt;
	}

	public String getWspelt_shape() {
		return wspelt_shape;
	}

	public void setWspelt_shape(String wspelt_shape) {
		this.wspelt_shape = wspelt_shape;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public int getImportance_junior() {
		return importance_junior;
	}

	public void setImportance_junior(int importance_junior) {
		this.importance_junior = importance_junior;
	}

	public int getImportance_senior() {
		return Importance_senior;
	}

	public void setImportance_senior(int importance_senior) {
		Importance_senior = importance_senior;
	}

	public String getSynonym() {
		return synonym;
	}

	public void setSynonym(String synonym) {
		this.synonym = synonym;
	}

	public String getAntonym() {
		return antonym;
	}

	public void setAntonym(String antonym) {
		this.antonym = antonym;
	}

	public String getHomonym() {
		return homonym;
	}

	public void setHomonym(String homonym) {
		this.homonym = homonym;
	}

	public long getREMEMBER_LASTTIME() {
		return REMEMBER_LASTTIME;
	}

	public void setREMEMBER_LASTTIME(long rEMEMBER_LASTTIME) {
		REMEMBER_LASTTIME = rEMEMBER_LASTTIME;
	}
	
	
}
