/*
 * Serializable pair of an id and a short name, both text; because it implements Serializable it
 * can travel in an Intent or Bundle.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

import java.io.Serializable;

public class AreaCityModel implements Serializable {

    private String id;
    private String shortName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
