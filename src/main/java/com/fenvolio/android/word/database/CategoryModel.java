/*
 * ORMLite maps each annotated field to a column; the no-argument constructor is needed so ORMLite
 * can build the rows it reads.
 */
package com.fenvolio.android.word.database;

import com.j256.ormlite.field.DatabaseField;

/**
 * ORMLite row of a textbook: its category id and name, beside EditionModel.
 */
public class CategoryModel {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(columnName = "cName")
    String cName;

    /**
     * cId is indexed for lookups by category, while id is only the table's generated key.
     */
    @DatabaseField(index = true)
    int cId;

    public CategoryModel() {
    }

    public CategoryModel(int cId, String cName) {
        this.cId = cId;
        this.cName = cName;
    }
}
