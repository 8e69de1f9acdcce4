package ch.ti.app.resto.datastructures;

/**
 * Holds one school's directory record, or a section header when isListHeader is set. compareTo
 * orders records by schoolId and then by description ignoring case, which groups schools by type.
 */
public class SchoolData implements Comparable<SchoolData>
{
    private final String instituteId;
    private final String schoolId;
    private final String description;
    private final String address1;
    private final String address2;
    private final String address3;
    private final String cap;
    private final String place;
    private final String canton;
    private final String phone1;
    private final String phone2;
    private final String phone3;
    private final String url;
    private final String email;
    /**
     * Coordinates are kept as strings, exactly as they were supplied.
     */
    private final String xCoordinate;
    private final String yCoordinate;
    /**
     * True for the rows that SchoolList.orderList creates to head each school type.
     */
    private final boolean isListHeader;

    public SchoolData(String instituteId, String schoolId, String description, String address1, String address2, String address3, String cap, String place, String canton, String phone1, String phone2, String phone3, String url, String email, String xCoordinate, String yCoordinate, boolean isListHeader)
    {
        this.instituteId = instituteId;
        this.schoolId = schoolId;
        this.description = description;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.cap = cap;
        this.place = place;
        this.canton = canton;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.phone3 = phone3;
        this.url = url;
        this.email = email;
        this.xCoordinate = xCoordinate;
        this.yCoordinate = yCoordinate;
        this.isListHeader = isListHeader;
    }

    public String getInstituteId()
    {
        return instituteId;
    }

    public String getSchoolId()
    {
        return schoolId;
    }

    public String getDescription()
    {
        return description;
    }

    public String getAddress1()
    {
        return address1;
    }

    public String getAddress2()
    {
        return address2;
    }

    public String getAddress3()
    {
        return address3;
    }

    public String getCap()
    {
        return cap;
    }

    public String getPlace()
    {
        return place;
    }

    public String getCanton()
    {
        return canton;
    }

    public String getPhone1()
    {
        return phone1;
    }

    public String getPhone2()
    {
        return phone2;
    }

    public String getPhone3()
    {
        return phone3;
    }

    public String getUrl()
    {
        return url;
    }

    public String getEmail()
    {
        return email;
    }

    public String getXCoordinate()
    {
        return xCoordinate;
    }

    public String getYCoordinate()
    {
        return yCoordinate;
    }

    public boolean isListHeader()
    {
        return isListHeader;
    }

    @Override
    public int compareTo(SchoolData schoolData)
    {
        // The schoolId comparison comes first, so entries of the same type stay together. Within a
        // type, descriptions are lower-cased and compared. A header's "0000000" sorts before any
        // description that starts with a letter, because '0' comes before 'a'.
        int ret = schoolId.compareTo(schoolData.schoolId);
        if(ret == 0)
            ret = description.toLowerCase().compareTo(schoolData.description.toLowerCase());
        return ret;
    }
}
