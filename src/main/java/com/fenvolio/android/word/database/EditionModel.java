/*
 * ORMLite row for an edition: the store generates id on insert, eId is indexed, and ORMLite builds
 * rows through the empty constructor.
 */
package com.fenvolio.android.word.database;

import com.j256.ormlite.field.DatabaseField;

public class EditionModel {

    @DatabaseField(generatedId = true)
    int id;


    @DatabaseField(columnName = "eName")
    String eName;

    @DatabaseField(index = true)
    int eId;

    public EditionModel() {
    }

    public EditionModel(int eId, String eName) {
        this.eId = eId;
        this.eName = eName;
    }
}
