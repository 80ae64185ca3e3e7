-- Schema and seed of the app's local database, run once by DBManager when the database is created.
-- Column names are spelt as the code reads them with getColumnIndex (case matters there).
-- The Task table is created by TaskFragment; word books come from the server download.

CREATE TABLE EDITION (ID INTEGER PRIMARY KEY, name TEXT);

CREATE TABLE CATEGORY (ID INTEGER PRIMARY KEY, CATEGORY TEXT, EDITION_ID INTEGER, GRADE_ID INTEGER, sequence INTEGER, COVER_PIC TEXT, ISUNIT INTEGER DEFAULT 0);

CREATE TABLE word (ID INTEGER PRIMARY KEY, word TEXT, other_spell TEXT, explain TEXT, pronunciation TEXT, usage_english TEXT, usage_chinese TEXT, difficulty INTEGER DEFAULT 0, junior_level INTEGER DEFAULT 0, senior_level INTEGER DEFAULT 0, type INTEGER DEFAULT 0);

CREATE TABLE TBL_J_UNIT_CATEGORY (ref INTEGER PRIMARY KEY, name TEXT, category_id INTEGER, sequence INTEGER);

CREATE TABLE TBL_J_WORD_CATEGORY (CATEGORY_ID INTEGER NOT NULL, word_ID INTEGER NOT NULL, GRA_ID INTEGER, sequence INTEGER, PRIMARY KEY (CATEGORY_ID, word_ID));

CREATE TABLE TBL_J_WORD_UNIT (WORD_ID INTEGER NOT NULL, UNIT_ID INTEGER NOT NULL, sequence INTEGER, PRIMARY KEY (WORD_ID, UNIT_ID));

CREATE TABLE TBL_J_WORD_WORD (REF INTEGER PRIMARY KEY, WID INTEGER, JWORD TEXT, ASSOCIATE INTEGER);

CREATE TABLE WORD_USER_STATE (user_id INTEGER NOT NULL, word_id INTEGER NOT NULL, score INTEGER DEFAULT 0, score_secret TEXT, correct INTEGER DEFAULT 0, spell_state INTEGER DEFAULT 0, remember_lasttime TEXT, score_lasttime TEXT, PRIMARY KEY (user_id, word_id));

CREATE TABLE TBL_CORRECT_FIRST (UID INTEGER NOT NULL, TYPE INTEGER NOT NULL, FIRSUCCOUNT INTEGER DEFAULT 0, FIRCOUNT INTEGER DEFAULT 0, MOD_TIME TEXT, PRIMARY KEY (UID, TYPE));

CREATE TABLE TBL_CORRECT_TOTAL (UID INTEGER PRIMARY KEY, TOLSUCCOUNT INTEGER DEFAULT 0, TOLCOUNT INTEGER DEFAULT 0, MOD_TIME TEXT);

CREATE TABLE USER_ASSET_INFO (user_id INTEGER NOT NULL, redJewelSecret TEXT, blueJewelSecret TEXT, diamondJewelSecret TEXT, totalScoreSecret TEXT, resultFlag INTEGER DEFAULT 0, db_seq TEXT, aes_str TEXT);

CREATE TABLE USER_UNIT_STAR (user_id INTEGER NOT NULL, unit_id INTEGER NOT NULL, star INTEGER DEFAULT 0, PRIMARY KEY (user_id, unit_id));

CREATE TABLE day_word_count (user_id INTEGER PRIMARY KEY, remCount INTEGER DEFAULT 0);

CREATE TABLE jewelProb (type INTEGER PRIMARY KEY, firCount INTEGER, tolCount INTEGER, firRedRate INTEGER, firBlueRate INTEGER, firDiaRate INTEGER, secRedRate INTEGER, secBlueRate INTEGER, secDiaRate INTEGER, m_time TEXT);

INSERT INTO EDITION (ID, name) VALUES (1, '人教版');
INSERT INTO EDITION (ID, name) VALUES (2, '外研版');

INSERT INTO CATEGORY (ID, CATEGORY, EDITION_ID, GRADE_ID, sequence, COVER_PIC, ISUNIT) VALUES (1, '七年级上册', 1, 7, 1, 'cover1.png', 1);
INSERT INTO CATEGORY (ID, CATEGORY, EDITION_ID, GRADE_ID, sequence, COVER_PIC, ISUNIT) VALUES (2, '七年级下册', 1, 7, 2, 'cover2.png', 1);
INSERT INTO CATEGORY (ID, CATEGORY, EDITION_ID, GRADE_ID, sequence, COVER_PIC, ISUNIT) VALUES (3, '七年级上册', 2, 7, 3, 'cover3.png', 1);

-- Up to firCount words a day the first rates apply, up to tolCount the second; each draw is out of tolCount.
INSERT INTO jewelProb (type, firCount, tolCount, firRedRate, firBlueRate, firDiaRate, secRedRate, secBlueRate, secDiaRate, m_time) VALUES (1, 50, 100, 10, 20, 2, 5, 10, 1, '2014-01-01 00-00-00');
