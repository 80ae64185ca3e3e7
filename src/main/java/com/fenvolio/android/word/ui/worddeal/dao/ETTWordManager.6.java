package com.fenvolio.android.word.ui.worddeal.dao;
import com.fenvolio.android.word.ui.worddeal.ETTWordInfo;

/**
 * Keeps per-level word counters (UnMaster, BasicMaster, Master), each with an overall total and
 * work, wrong and free area counts, read with getSP and written with setSP. A word moving between
 * levels or areas decrements one counter and increments another, so related updates must stay
 * paired.
 */
public class ETTWordManager {

    
    /**
     * 处理用户答题正确
     *
     * */
    public void userRightHandel(ETTWordInfo wordInfo) {
    	
        // Only answers outside review change stars and counters. A review answer only updates the
        // remember time, in the final else.
        if (wordInfo.getFromReview() == 0) {
        	
        	// Category 1 to 3 is checked against senior importance and 4 to 6 against junior
        	// importance. Any other value matches neither, leaving only the type 3 test.
        	int category = getSP("user_select_category_grade");

            // && binds tighter than ||, so this is (first spell) || (not wrong once and important
            // or type 3). Both halves also need mold 1, score 3 and a mold 2 correct rate strictly
            // above 0.9, so a rate of exactly 0.9 fails.
            if (wordInfo.getRemMold() == 1 && getCorrectRateOfOneMold(2)>0.9
                    && wordInfo.getFirstSpell() == 1 && wordInfo.getScore() == 3
                    ||wordInfo.getRemMold() == 1 && getCorrectRateOfOneMold(2)>0.9
                    && wordInfo.getScore() == 3  && wordInfo.getWrong() != 1  &&
                    (category>0&&category<4&&wordInfo.getSeniorImportance()==2 || category>3&&category<7&&wordInfo.getJuniorImportance()==2
                    			||wordInfo.getType() == 3)) {
            	
            	// Empty on purpose: a difficulty 3 word with importance 1 for its category and
            	// wrong == 1 gets no stars and no counter change. The same test appears in every
            	// branch below and in the wrong-zone and time steps, and all copies must stay
            	// identical.
            	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
            			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
            		
            	}else{
                                /*回忆模式首次掌握并且拼写正确的单词，星级加三*/
                                addThreeScore(wordInfo);
                
                                /*理解掌握计数减一*/
                                int temp = getSP("BasicMasterEmpty");
                                // Leaving BasicMaster lowers its total and one area count. The
                                // area is the first flag equal to 1, checked in the order work,
                                // wrong, free.
                                setSP("BasicMasterEmpty", temp -1);
                
                                if(wordInfo.getFromWorkArea() == 1) {
                                    setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") -1);
                
                                } else if(wordInfo.getFromWrongArea() == 1){
                                    temp = getSP("getBasicMasterWrongAreaWordNumber");
                                    setSP("getBasicMasterWrongAreaWordNumber", temp -1);
                
                                } else if(wordInfo.getFromFreeArea() == 1){
                                    temp = getSP("getBasicMasterFreeAreaWordNumber");
                                    setSP("getBasicMasterFreeAreaWordNumber", temp -1);
                                }
            	}

            } 
            
            
            else if((category>0&&category<4&&wordInfo.getSeniorImportance()==2 || wordInfo.getType() == 3) && wordInfo.getRemMold() == 2 
            		|| (category>3&&category<7&&wordInfo.getJuniorImportance()==2 || wordInfo.getType() == 3) && wordInfo.getRemMold() == 2 ) {
                //星级加2
            		addTwoScore(wordInfo);

				// Both halves of the condition above accept type 3, so any type 3 word in mold 2
				// lands here whatever its category. The score is read after addTwoScore(wordInfo),
				// so these cases see whatever that call leaves on wordInfo.
				if(wordInfo.getScore()==1){
					int temp = getSP("UnMasterEmpty");
					setSP("UnMasterEmpty", temp -1);

					if(wordInfo.getFromWorkArea() == 1) {
						setSP("getUnMasterWorkAreaWordNumber", getSP("getUnMasterWorkAreaWordNumber") -1);

					} else if(wordInfo.getFromWrongArea() == 1){
						temp = getSP("getUnMasterWrongAreaWordNumber");
						setSP("getUnMasterWrongAreaWordNumber", temp -1);
					}

				}else if(wordInfo.getScore()==4){
					int temp = getSP("BasicMasterEmpty");
					setSP("BasicMasterEmpty", temp -1);

					// For scores 1 and 4 only the work and wrong areas are adjusted. A word
					// flagged only as free changes just the level total.
					if(wordInfo.getFromWorkArea() != 0) {
						setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") -1);
					} else if(wordInfo.getFromWrongArea() != 0){
						temp = getSP("getBasicMasterWrongAreaWordNumber");
						setSP("getBasicMasterWrongAreaWordNumber", temp -1);
					}

				}else if (wordInfo.getScore() == 6) {
					int temp = getSP("MasterEmpty");
					setSP("MasterEmpty", temp -1);

					if(wordInfo.getFromWorkArea() != 0) {
						setSP("getMasterWorkAreaWordNumber", getSP("getMasterWorkAreaWordNumber") -1);

					} else if(wordInfo.getFromWrongArea() != 0){
						temp = getSP("getMasterWrongAreaWordNumber");
						setSP("getMasterWrongAreaWordNumber", temp -1);

					} else if(wordInfo.getFromFreeArea() != 0){
						temp = getSP("getMasterFreeAreaWordNumber");
						setSP("getMasterFreeAreaWordNumber", temp -1);
					}
				}


	        }else if (wordInfo.getRemMold() == 2 && wordInfo.getFirstSpell() == 1 && wordInfo.getScore() == 4) {

            	// Mold 2 words that are type 3 or important for the category are taken by the
            	// branch above, so this branch and the score 6 branch below only see the rest.
            	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
            			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
            		
            	}else{
                        /*拼写模式首次回忆并且正确的单词，星级加二*/
                        addTwoScore(wordInfo);
                        // Here wrong is checked before work, the reverse of the order used above.
                        setSP("BasicMasterEmpty", getSP("BasicMasterEmpty") -1);
                        if(wordInfo.getFromWrongArea() == 1) {
                            int temp = getSP("getBasicMasterWrongAreaWordNumber");
                            setSP("getBasicMasterWrongAreaWordNumber", temp -1);
                        }else if(wordInfo.getFromWorkArea() != 0) {
                            setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") -1);
                        }
            	}
            	
            
            } else if (wordInfo.getRemMold() == 1 && getCorrectRateOfOneMold(2) >0.9
                    && wordInfo.getFirstSpell() == 0 && wordInfo.getScore() == 3) {

            	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
            			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
            		
            	}else{
                        /*如果为回忆模式理解掌握的单词，星级加二*/
                        addTwoScore(wordInfo);

                        // The word stays in BasicMaster and only moves area. Free or wrong loses
                        // one, work gains one, and the total is untouched.
                        if(wordInfo.getFromFreeArea() != 0) {
                            setSP("getBasicMasterFreeAreaWordNumber", getSP("getBasicMasterFreeAreaWordNumber") -1 );
                            setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") + 1 );

                        }else if(wordInfo.getFromWrongArea() != 0) {

                            setSP("getBasicMasterWrongAreaWordNumber", getSP("getBasicMasterWrongAreaWordNumber") -1 );
                            setSP("getBasicMasterWorkAreaWordNumber", getSP("getBasicMasterWorkAreaWordNumber") + 1 );

                        }
            	}
           

            } else if (wordInfo.getRemMold() == 2 && wordInfo.getFirstSpell() == 1
                    && wordInfo.getScore()== 6) {

            	
            	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
            			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
            		
            	}else{
                        /*拼写模式首次掌握并且拼写正确的单词，星级加二*/
                        addTwoScore(wordInfo);
                //从主掌握总列表删除
                int temp =getSP("MasterEmpty");
                
                            setSP("MasterEmpty", temp -1);
                            if(wordInfo.getFromFreeArea() == 1){
                                /*从主掌握记忆自由区删除*/
                                temp =getSP("getMasterFreeAreaWordNumber");
                                
                                            setSP("getMasterFreeAreaWordNumber", temp -1);
                            }else if(wordInfo.getFromWorkArea() != 0) {
                                setSP("getMasterWorkAreaWordNumber", getSP("getMasterWorkAreaWordNumber") -1);
                            } else if(wordInfo.getFromWrongArea() != 0) {
                                setSP("getMasterWrongAreaWordNumber", getSP("getMasterWrongAreaWordNumber") -1);
                            }
            	}
                        

            } else {
            	
            	
            	// Same blocking test as the other branches, with its two importance checks in the
            	// other order.
            	if(wordInfo.getDifficulty() == 3&& (category>0&&category<4&&wordInfo.getSeniorImportance()==1 || 
            			category>3&&category<7&&wordInfo.getJuniorImportance()==1) && wordInfo.getWrong() == 1){
            		
            	}else{
                        /*星级加1*/
                        addOneScore(wordInfo);

                        int temp;
                        // Every branch from here on counts only with words that matched none of
                        // the special cases above. Each score value has its own pairing of
                        // increments and decrements.
                        if (wordInfo.getScore() == 0) {//记忆回答正确
                            if (wordInfo.getFromFreeArea() == 1) {
                                        /*加入不会记忆工作区*/
                                temp = getSP("getUnMasterWorkAreaWordNumber");
                                        setSP("getUnMasterWorkAreaWordNumber", temp + 1);
                            } else if (wordInfo.getFromWrongArea() != 0) {
                                        /*不会记忆错误区删除*/
                                temp = getSP("getUnMasterWorkAreaWordNumber");
                                setSP("getUnMasterWorkAreaWordNumber", temp + 1);

                                temp = getSP("getUnMasterWrongAreaWordNumber");
                                        setSP("getUnMasterWrongAreaWordNumber", temp - 1);
                            }
                        } else if (wordInfo.getScore() == 1) {//记忆回忆正确
                            if (wordInfo.getFromWrongArea() != 0) {
                                        /*不会记忆错误区删除*/
                                temp = getSP("getUnMasterWorkAreaWordNumber");
                                setSP("getUnMasterWorkAreaWordNumber", temp + 1);

                                temp = getSP("getUnMasterWrongAreaWordNumber");
                                        setSP("getUnMasterWrongAreaWordNumber", temp - 1);
                            }

                        } else if (wordInfo.getScore() == 2) {//记忆或者回忆掌握的单词
                            temp = getSP("UnMasterEmpty");
                                    setSP("UnMasterEmpty", temp - 1);
                            if (wordInfo.getFromWorkArea() != 0) {
                                        /*不会记忆工作区删除*/
                                temp = getSP("getUnMasterWorkAreaWordNumber");
                                        setSP("getUnMasterWorkAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWrongArea() != 0) {
                                        /*不会记忆错误区删除*/
                                temp = getSP("getUnMasterWrongAreaWordNumber");
                                        setSP("getUnMasterWrongAreaWordNumber", temp - 1);
                            }
                        } else if (wordInfo.getScore() == 3) {//记忆回忆拼写理解掌握
                            // Work gains one for every score 3 word before the origin is checked.
                            // A word already in the work area therefore adds to it with nothing
                            // subtracted.
                            temp = getSP("getBasicMasterWorkAreaWordNumber");
                                    setSP("getBasicMasterWorkAreaWordNumber", temp + 1);
                            if (wordInfo.getFromFreeArea() != 0) {
                                        /*理解掌握自由区删除*/
                                temp = getSP("getBasicMasterFreeAreaWordNumber");
                                setSP("getBasicMasterFreeAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWrongArea() != 0) {
                                temp = getSP("getBasicMasterWrongAreaWordNumber");
                                        setSP("getBasicMasterWrongAreaWordNumber", temp - 1);
                            }
                        } else if (wordInfo.getScore() == 4) {//拼写回答正确
                            if (wordInfo.getFromWrongArea() != 0) {
                                        /*拼写错词区删除*/
                        temp = getSP("getBasicMasterWrongAreaWordNumber");
                                        setSP("getBasicMasterWrongAreaWordNumber", temp - 1);
                                        temp = getSP("getBasicMasterWorkAreaWordNumber");
                                        setSP("getBasicMasterWorkAreaWordNumber", temp + 1);
                            }
                        } else if (wordInfo.getScore() == 5) {//拼写掌握单词
                            temp = getSP("BasicMasterEmpty");
                                    setSP("BasicMasterEmpty", temp - 1);
                            if (wordInfo.getFromWrongArea() != 0) {
                                        /*理解掌握错误区删除*/
                                temp = getSP("getBasicMasterWrongAreaWordNumber");
                                        setSP("getBasicMasterWrongAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWorkArea() != 0) {
                                        /*理解掌握工作区删除*/
                                temp = getSP("getBasicMasterWorkAreaWordNumber");
                                setSP("getBasicMasterWorkAreaWordNumber", temp - 1);

                            }
                        } else if (wordInfo.getScore() == 6) {//掌握和拼写回答正确
                            if (wordInfo.getFromFreeArea() != 0) {
                                temp = getSP("getMasterFreeAreaWordNumber");
                                        setSP("getMasterFreeAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWrongArea() != 0) {
                                temp = getSP("getMasterWrongAreaWordNumber");
                                        setSP("getMasterWrongAreaWordNumber", temp - 1);
                            }
                        } else if (wordInfo.getScore() == 7) {
                            temp = getSP("MasterEmpty");
                            setSP("MasterEmpty", temp - 1);
                            if (wordInfo.getFromWrongArea() != 0) {
                                temp = getSP("getMasterWrongAreaWordNumber");
                                        setSP("getMasterWrongAreaWordNumber", temp - 1);
                            } else if (wordInfo.getFromWorkArea() != 0) {
                                temp = getSP("getMasterWorkAreaWordNumber");
                                        setSP("getMasterWorkAreaWordNumber", temp - 1);
                            }
                        }
            	}
            	
            }
            // Counted for every non-review correct answer, including blocked words that got no
            // stars.
            addOneTimeToTatalSuc();

            /*错词区逻辑*/
            if (wordInfo.getWrong() != 0) {
            	
            	// A blocked word stays in the wrong zone; any other word marked wrong leaves it.
            	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
            			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
            		stillStayInWrongZone(wordInfo);
            	}else{
            		moveFromWrongZone(wordInfo);
            	}
            
            }

            /*首次计算*/
            if (wordInfo.getRemMold() == 1 && wordInfo.getRememberLastTime() == null
                    || wordInfo.getRemMold() == 2 && wordInfo.getRememberLastTime().equals(wordInfo.getScoreLastTime()) && wordInfo.getScore() == 1) {
                // By precedence, this is (mold 1 with no remember time) or (mold 2, remember time
                // equal to score time, score 1). The first-success total is kept per mold.
                addOneTimeToFirstTatalSuc(wordInfo.getRemMold());
            }

            /*更新回忆time*/
            System.out.println("aaaaaaaaaaaaaa sss "+wordInfo.getRememberLastTime());
            System.out.println("aaaaaaaaaaaaaa sss "+wordInfo.getScoreLastTime());
            // Null times become empty strings, so the mold 3 equals check below and later readers
            // of wordInfo never see null.
            if (wordInfo.getRememberLastTime() == null){
                wordInfo.setRememberLastTime("");
            }
            if (wordInfo.getScoreLastTime() == null) {
                wordInfo.setScoreLastTime("");
            }
            /*一次会记忆计算*/
            if (wordInfo.getRemMold() == 3 && wordInfo.getRememberLastTime().equals(wordInfo.getScoreLastTime()) 
                    && wordInfo.getFirstSpell() == 0 && wordInfo.getWrong() == 0) {
                 updateSpellState(wordInfo);
            }
         
        	// A blocked word only gets its remember time updated. Every other word updates both
        	// the remember and score times.
        	if(wordInfo.getDifficulty() == 3&& (category>3&&category<7&&wordInfo.getJuniorImportance()==1 || 
        			category>0&&category<4&&wordInfo.getSeniorImportance()==1) && wordInfo.getWrong() == 1){
        		updateRemberTime(wordInfo);
        	}else{
        		updateRememberScoreTime(wordInfo);
        	}

            // Called once per non-review correct answer, after all counter changes.
            updateDayWordCount();
        } else {
            updateRemberTime(wordInfo);
        }

    }
    
    
    /**
     * 处理答错
     *
     */
    public void userWrongHandel(ETTWordInfo wordInfo){
    	
        
    	int temp;
        // As with correct answers, a review answer only updates the remember time and touches no
        // counters.
        if (wordInfo.getFromReview() == 0) {
            /*将词加入到错词区*/
            if (wordInfo.getWrong() != 1 && wordInfo.getWrong() != 2) {
                /*处理区间数据更新*/

                comeToWrongZone(wordInfo);

                // Reached only when getWrong() is neither 1 nor 2, so a word already marked wrong
                // does not move counters twice. FromWhichArea 1, 2 and 3 pick Master, BasicMaster
                // and UnMaster. The word leaves its free or work area for the wrong area, so the
                // level total stays the same. Any other value calls comeToWrongZone but changes no
                // counter.
                if (wordInfo.getFromWhichArea() == 1) {
                    temp = getSP("getMasterWrongAreaWordNumber");
                            setSP("getMasterWrongAreaWordNumber", temp + 1);
                    if (wordInfo.getFromFreeArea() == 1) {
                        temp = getSP("getMasterFreeAreaWordNumber");
                                setSP("getMasterFreeAreaWordNumber", temp - 1);
                    } else {
                        temp = getSP("getMasterWorkAreaWordNumber");
                                setSP("getMasterWorkAreaWordNumber", temp - 1);
                    }
                } else if (wordInfo.getFromWhichArea() == 2) {
                    temp = getSP("getBasicMasterWrongAreaWordNumber");
                            setSP("getBasicMasterWrongAreaWordNumber", temp + 1);
                    if (wordInfo.getFromFreeArea() == 1) {
                        temp = getSP("getBasicMasterFreeAreaWordNumber");
                                setSP("getBasicMasterFreeAreaWordNumber", temp - 1);
                    } else {
                        temp = getSP("getBasicMasterWorkAreaWordNumber");
                                setSP("getBasicMasterWorkAreaWordNumber", temp - 1);
                    }
                } else if (wordInfo.getFromWhichArea() == 3) {
                    temp = getSP("getUnMasterWrongAreaWordNumber");
                            setSP("getUnMasterWrongAreaWordNumber", temp + 1);
                    if (wordInfo.getFromFreeArea() != 0) {
                        temp = getSP("getUnMasterFreeAreaWordNumber");
                            setSP("getUnMasterFreeAreaWordNumber", temp - 1);
                    } else {
                        temp = getSP("getUnMasterWorkAreaWordNumber");
                            setSP("getUnMasterWorkAreaWordNumber", temp - 1);
                    }
                }
            }

            /*计算总答错次数*/
            addOneTimeToTatal();
            System.out.println("getRememberLastTime " + wordInfo.getRememberLastTime());
            System.out.println("getScoreLastTime" + wordInfo.getScoreLastTime());

            /*计算总首次答错*/
            if (wordInfo.getRemMold() == 2 && wordInfo.getRememberLastTime().equals(wordInfo.getScoreLastTime()) 
                    && wordInfo.getScore() < 4) {
                // A first wrong answer is counted only in mold 2, with equal times and a score
                // below 4. For example, score 3 counts and score 4 does not.
                addOneTimeToFirstTatal(wordInfo.getRemMold());
            }


            /*更新回忆time*/
            updateRemberTime(wordInfo);

            // Runs once per non-review wrong answer, after the time update.
            updateDayWordCount();

        } else {
            updateRemberTime(wordInfo);
        }
        
        
    }
    

}
