/*
 * Keeps the schools along with a table of school types. orderList adds one header entry per type
 * and sorts everything, so each header comes before its schools. getTrimmedSchoolList returns only
 * the schools of one type, without headers.
 */
package ch.ti.app.resto.datastructures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SchoolList
{
    /**
     * Maps a school type key to its description. A repeated key replaces the earlier description.
     */
    private final HashMap<String, String> schoolTypes;
    private final ArrayList<SchoolData> schoolList;

    public SchoolList()
    {
        schoolTypes = new HashMap<>();
        schoolList = new ArrayList<>();
    }

    public void newSchoolType(String type, String description)
    {
        schoolTypes.put(type, description);
    }

    public void addSchool(SchoolData school)
    {
        schoolList.add(school);
    }

    public int getSchoolNumber()
    {
        return schoolList.size();
    }

    public Object getSchoolAt(int position)
    {
        return schoolList.get(position);
    }

    /**
     * Intended to run once after all schools are added, because each call adds another header for
     * every type.
     */
    public void orderList()
    {
        // inserisci i titoli dei diversi settori
        for(Map.Entry<String, String> mapEntry : schoolTypes.entrySet())
        {
            // The header takes the type key as its schoolId to land in that group. The description
            // "0000000" sorts it ahead of the school names, and address1 carries the title that
            // SchoolListAdapter displays.
            SchoolData tmpSchool = new SchoolData(null, mapEntry.getKey(), "0000000", mapEntry.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, true);
            schoolList.add(tmpSchool);
        }
        // ora ordina la lista
        Collections.sort(schoolList);
    }

    public SchoolList getTrimmedSchoolList(String schoolType)
    {
        // Built without orderList, so it contains no headers, and the matching schools keep their
        // current order.
        SchoolList schoolList = new SchoolList();
        for(int i = 0; i < this.schoolList.size(); i++)
        {
            SchoolData data = this.schoolList.get(i);
            if(data.getSchoolId().equals(schoolType) && !data.isListHeader())
                schoolList.addSchool(data);
        }

        return schoolList;
    }
}
