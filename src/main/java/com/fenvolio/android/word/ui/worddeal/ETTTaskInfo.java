/*
 * Serializable task holder; initWithTaskDic ignores its cursor and returns an instance whose
 * fields keep their Java defaults (null and zero).
 */
package com.fenvolio.android.word.ui.worddeal;

import android.database.Cursor;

import java.io.Serializable;

public class ETTTaskInfo implements Serializable {
    public String startTime;// 计划开始时间
    public int progress;// 今日完成度
    int correctLocaltion;// 掌握度
    static String homonymKey = "hom";// 同音词

    public static ETTTaskInfo initWithTaskDic(Cursor c) {
        return new ETTTaskInfo();
    }


}
