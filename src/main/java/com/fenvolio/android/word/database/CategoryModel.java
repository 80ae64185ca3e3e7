package com.fenvolio.android.word.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * ORMLite row of a textbook category, kept beside EditionModel.
 */
public class CategoryModel {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = "cName")
    String cName;

    @DatabaseField(index = true)
    int cId;

    /**
     * ORMLite needs this no-arg constructor to build rows read from a query.
     */
    public CategoryModel() {
    }

    public CategoryModel(int cId, String cName) {
        this.cId = cId;
        this.cName = cName;
    }
}
