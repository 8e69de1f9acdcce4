/*
 * Fetches a school canteen's menu and school list from a web service as XML and hands the outcome
 * to a NetDataListener. Public entry points store the listener in a static field and either start
 * a NetworkAsyncTask, whose response comes back through handleNetworkResponse, or answer at once
 * from cached data. parseNetResults builds a DOM document and dispatches to a per-type parser that
 * fills the static menuData or schoolList. The school list needs two requests in order: the school
 * types response creates the list and then starts the school list request. Menu responses are
 * cached in the app's files directory under a name built from the year, week and codes.
 */
package ch.ti.app.resto;

import android.content.Context;
import android.util.Log;

import ch.ti.app.resto.activities.NetDataListener;
import ch.ti.app.resto.datastructures.MenuData;
import ch.ti.app.resto.datastructures.SchoolData;
import ch.ti.app.resto.datastructures.SchoolList;

import java.io.IOException;
import java.io.StringReader;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class NetDataReader {

    /**
     * All state is static and shared across every caller; each public entry point overwrites the
     * listener, so only the most recent caller gets the results.
     */
    private static MenuData menuData;
    private static String restoId;
    private static String restoCodeInstitute;
    private static String restoCodeSchool;
    private static SchoolList schoolList;
    private static String schoolLocation;
    /**
     * Also used as the Context for file access, so any listener passed in must be a Context,
     * otherwise the casts below throw ClassCastException.
     */
    private static NetDataListener callback;


    // The system property "resto.service" points the requests at another address.
    private static String serviceAddress() {
        return System.getProperty("resto.service", "https://resto.example/service.php");
    }

    /**
     * Holds whatever the last successful menu parse produced; null until one has run.
     */
    public static MenuData getMenuData() {
        return menuData;
    }

    // Returns a trimmed school list if "id" != null
    // Returns the unaltered, full list if "id" == null
    public static SchoolList getSchoolData(String id) {
        // The trimmed list replaces the stored one, so a later call with null returns the trimmed
        // list rather than the full one; this needs a prior school list parse, otherwise
        // schoolList is null.
        if (id != null) {
            schoolList = schoolList.getTrimmedSchoolList(id);
        }

        return schoolList;
    }
    
    // The ID of the resto installation
    public static String getRestoId(NetDataListener activity) {

        // Sets the shared listener as a side effect, so later file reads use this activity as
        // their Context.
        callback = activity;

        // Because the id is set here, generateRestoId reports success at once once this has run.
        restoId = "1";

        return restoId;
    }

    public static String getRestoCodeSchool() {
        // Loaded lazily from its file; if the file is missing the read returns null, the field
        // stays null and the next call tries the file again.
        if (NetDataReader.restoCodeSchool == null) {
            NetDataReader.restoCodeSchool = FileHandler.getStringFromFile((Context) callback, RestoConstants.FILE_RESTO_CODE_SCHOOL);
        }

        return NetDataReader.restoCodeSchool;
    }

    private static String getRestoCodeInstitute() {

        if (NetDataReader.restoCodeInstitute == null) {
            NetDataReader.restoCodeInstitute = FileHandler.getStringFromFile((Context) callback, RestoConstants.FILE_RESTO_CODE_INSTITUTE);
        }

        return NetDataReader.restoCodeInstitute;
    }

    public static String getSchoolLocation() {
        if (NetDataReader.schoolLocation == null) {
            NetDataReader.schoolLocation = FileHandler.getStringFromFile((Context) callback, RestoConstants.FILE_SCHOOL_LOCATION);
        }

        return NetDataReader.schoolLocation;
    }

    /**
     * Updates the in-memory codes first, then writes each one to its own file, so the lazy getters
     * and a later app start see the same values.
     */
    public static void saveRestoCode(NetDataListener activity, String newRestoCodeSchool, String newRestoCodeInstitute, String newSchoolLocation) {
        NetDataReader.callback = activity;

        NetDataReader.restoCodeSchool = newRestoCodeSchool;
        NetDataReader.restoCodeInstitute = newRestoCodeInstitute;
        NetDataReader.schoolLocation = newSchoolLocation;

        FileHandler.storeStringToFile((Context) activity, newRestoCodeSchool, RestoConstants.FILE_RESTO_CODE_SCHOOL);
        FileHandler.storeStringToFile((Context) NetDataReader.callback, newRestoCodeInstitute, RestoConstants.FILE_RESTO_CODE_INSTITUTE);
        FileHandler.storeStringToFile((Context) NetDataReader.callback, newSchoolLocation, RestoConstants.FILE_SCHOOL_LOCATION);
    }

    // Tries to obtain a newly assigned resto id
    public static void generateRestoId(NetDataListener activity) {
        
        // The outcome arrives later through handleNetworkResponse with type REGISTER, which calls
        // restoIdReady.
        String request;

        callback = activity;

        // If there's already a resto id
        if (restoId != null) {
            // We're good to go
            callback.restoIdReady(true);
        // Try to obtain a resto id from the server
        } else {
            request = serviceAddress() + "?register";

            new NetworkAsyncTask().execute(request, null,
                    RestoConstants.WebRequestType.REGISTER);
        }
    }

    // Starts to read the data about the school list
    public static void readSchoolList(NetDataListener activity) {

        // First step of a two-request chain; the school list request is only sent from
        // parseSchoolTypes after this response parses.
        callback = activity;

        String request = serviceAddress() + "?schoolType&id="
                                +  getRestoId(callback);

        new NetworkAsyncTask().execute(request, null,
                RestoConstants.WebRequestType.SCHOOL_TYPES);
    }

    // Runs only after the school types have been read
    private static void fetchSchoolList() {
        String request;

        // Runs inside parseSchoolTypes, so it is triggered before handleNetworkResponse finishes
        // handling the SCHOOL_TYPES response.
        request = serviceAddress() + "?schools&id="
                + getRestoId(callback);

        new NetworkAsyncTask().execute(request, null,
                RestoConstants.WebRequestType.SCHOOL_LIST);
    }

    // Fetches the menu data from either the web or a local file
    public static void readMenuData(NetDataListener activity) {

        callback = activity;
        String request;
        String fileName;
        String fileContents;
        
        Calendar c = Calendar.getInstance();
        
        // Asks the service for three weeks starting at the current week and year, tagged with the
        // install id and the chosen school and institute codes.
        request = serviceAddress() + "?"
        						+ "week=" + c.get (Calendar.WEEK_OF_YEAR)
                				+ "&year=" + c.get (Calendar.YEAR)
                				+ "&id=" + getRestoId(callback)
                				+ "&school=" + getRestoCodeSchool()
                				+ "&institute=" + getRestoCodeInstitute()
                                + "&weeks=3";

        fileName = c.get (Calendar.YEAR) + "-"
    				+ c.get (Calendar.WEEK_OF_YEAR)
					+ "-" + getRestoCodeSchool()
					+ "-" + getRestoCodeInstitute();

        // Old menu files are pruned before the lookup, and since the name carries the current
        // week, a new week always misses the cache and fetches from the network.
        FileHandler.eraseOldFiles((Context) callback);

        fileContents = FileHandler.getStringFromFile((Context) callback, fileName);

        // If we haven't loaded the menu sometime during the current week
        if (fileContents == null) {

            // The file name travels with the task so handleNetworkResponse can store the response
            // under it.
            new NetworkAsyncTask().execute(request, fileName,
                    RestoConstants.WebRequestType.MENU_DATA);
        } else {
            // A cached response is parsed again here, so menuData is rebuilt from the file and the
            // listener gets the parse result without any network call.
            callback.menuDataReady(parseNetResults(fileContents, RestoConstants.WebRequestType.MENU_DATA));
        }
    }

    @SuppressWarnings("ConstantConditions")
    static void handleNetworkResponse(String response, String fileName, RestoConstants.WebRequestType type) {

        boolean errorFree;

        // A null response means the request itself failed; a non-null one may still fail to parse,
        // and both cases are reported to the listener as false.
        if (response != null && type != null) {
            // Parse the result
            errorFree = parseNetResults(response, type);

            // The listener gets the parse result, as it gets false for a network failure.
            switch (type) {
                case MENU_DATA:
                    // The listener is told before the file is written; the response is cached only
                    // when it parsed without error, so a malformed reply is never reused.
                    callback.menuDataReady(errorFree);

                    if (errorFree) {
                        FileHandler.storeStringToFile((Context) callback, response, fileName);
                    }

                    break;
                case REGISTER:
                    // Success here only means the reply was well-formed XML; nothing from it is
                    // stored.
                    callback.restoIdReady(errorFree);

                    break;
                case SCHOOL_TYPES:
                    // Only a failure is reported here: after a successful parse,
                    // parseSchoolTypes has already started the school list request.
                    if (!errorFree) {
                        callback.schoolDataReady(false);
                    }
                    break;
                case SCHOOL_LIST:
                    // Reaches the listener only after the types and the list have both parsed,
                    // because parseSchoolTypes created the list this request fills.
                    callback.schoolDataReady(errorFree);
                    break;
            }
        } else {
            Log.v("resto", "Network error");
            // Call back with the error indication
            switch (type) {
                case MENU_DATA:
                    callback.menuDataReady(false);
                    break;
                case REGISTER:
                    callback.restoIdReady(false);
                    break;
                case SCHOOL_TYPES:
                case SCHOOL_LIST:
                    callback.schoolDataReady(false);
                    break;
            }            
        }
    }
    
    // Reads the content of the file and calls the
    // proper function to explode the info stored in it  
    private static boolean parseNetResults(String response, RestoConstants.WebRequestType requestType) {

        // Each call builds a new factory and parser, so nothing is shared between responses.
        DocumentBuilderFactory dbFactory =  DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder = null;
        Document doc = null;      
        InputSource is = new InputSource();
        boolean errorFree = true;

        // Keep external entities out of the parsed document
        try {
            // If the parser does not support a feature the exception is ignored and parsing goes
            // ahead with its defaults.
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // Not supported by this parser
        }

        try {
            dBuilder = dbFactory.newDocumentBuilder();
            is.setCharacterStream(new StringReader(response));
            // The string is read through a character stream, so the XML encoding declaration does
            // not decide how the text is decoded.
            doc = dBuilder.parse(is);

        } catch (ParserConfigurationException | SAXException | IOException e) {
            Log.v("resto", e.getMessage());
            errorFree = false;
        }


        // The per-type parsers run only on a well-formed document; on any parse exception the
        // method returns false and leaves menuData and schoolList as they were.
        if (errorFree) {

            switch (requestType) {
            case REGISTER:
                // Nothing to parse
               break;
            case MENU_DATA:
                parseMenuData(doc);               
                break;
            case SCHOOL_TYPES:
                parseSchoolTypes(doc);
            	break;
            case SCHOOL_LIST:
                parseSchoolList(doc);
                break;
            }
        }

        return errorFree;
    }

    // Populates a MenuData object with tha content of the
    // xml document, i.e. the daily menu data
    private static void parseMenuData(Document doc) {

        NodeList typeElements;
        Element typeElement;

        NodeList dayElements;
        Element dayElement;
        MenuData menuData;

        // A new object is built and assigned only at the end, so an empty or tag-less document
        // still replaces the previous menu with an empty one.
        menuData = new MenuData();
        
        // getElementsByTagName matches at any depth, so every element with this tag counts, nested
        // or not.
        typeElements = doc.getElementsByTagName(RestoConstants.KEY_TIPO);

        if (typeElements.getLength() != 0) {
        
            for(int i = 0; i < typeElements.getLength() ; i++){

                typeElement = (Element) typeElements.item(i);

                // Grab the various info from the "tipo" tag
                menuData.addMenu(getValue(typeElement, RestoConstants.KEY_NOME),
                        getValue(typeElement, RestoConstants.KEY_ICONA),
                        getValue(typeElement, RestoConstants.KEY_PREZZO),
                        getValue(typeElement, RestoConstants.KEY_ORDINE));

                // Grab the info stored in a "menu" entry
                dayElements = typeElement.getElementsByTagName(RestoConstants.KEY_MENU);

                // Each day entry is added right after its type's addMenu call and in document
                // order, so the days stay grouped under the type they were found in.
                for (int j = 0; j < dayElements.getLength(); j++) {
                    dayElement = (Element) dayElements.item(j);
                    // Grab the day's meal info
                    menuData.addCourses(getValue(dayElement, RestoConstants.KEY_GIORNO),
                            getValue(dayElement, RestoConstants.KEY_TITOLO),
                            getValue(dayElement, RestoConstants.KEY_PRIMO),
                            getValue(dayElement, RestoConstants.KEY_SECONDO),
                            getValue(dayElement, RestoConstants.KEY_DESSERT),
                            getValue(dayElement, RestoConstants.KEY_OSSERVAZIONI)
                    );

                }
            }
        }

        NetDataReader.menuData = menuData;
    }

    private static void parseSchoolList(Document doc) {

        NodeList schoolElements;
        Element schoolElement;

        schoolElements = doc.getElementsByTagName(RestoConstants.KEY_SCUOLA);

        String istitutoId;
        String scuolaId;
        String descrizione;
        String indirizzo1;
        String indirizzo2;
        String indirizzo3;
        String cap;
        String localita;
        String cantone;
        String telefono1;
        String telefono2;
        String telefono3;
        String url;
        String email;
        String coordinataX;
        String coordinataY;

        for(int i = 0; i < schoolElements.getLength(); i++) {
            // Grab the various info from the "scuola" tag

            schoolElement = (Element) schoolElements.item(i);
            // Any missing child tag yields an empty string rather than null, so SchoolData always
            // receives non-null fields.
            istitutoId = getValue(schoolElement, RestoConstants.KEY_ISTITUTO_ID);
            scuolaId = getValue(schoolElement, RestoConstants.KEY_SCUOLA_ID);
            descrizione = getValue(schoolElement, RestoConstants.KEY_DESCRIZIONE);
            indirizzo1 = getValue(schoolElement, RestoConstants.KEY_INDIRIZZO_1);
            indirizzo2 = getValue(schoolElement, RestoConstants.KEY_INDIRIZZO_2);
            indirizzo3 = getValue(schoolElement, RestoConstants.KEY_INDIRIZZO_3);
            cap = getValue(schoolElement, RestoConstants.KEY_CAP);
            localita = getValue(schoolElement, RestoConstants.KEY_LOCALITA);
            cantone = getValue(schoolElement, RestoConstants.KEY_CANTONE);
            telefono1 = getValue(schoolElement, RestoConstants.KEY_TELEFONO_1);
            telefono2 = getValue(schoolElement, RestoConstants.KEY_TELEFONO_2);
            telefono3 = getValue(schoolElement, RestoConstants.KEY_TELEFONO_3);
            url = getValue(schoolElement, RestoConstants.KEY_URL);
            email = getValue(schoolElement, RestoConstants.KEY_EMAIL);
            coordinataX = getValue(schoolElement, RestoConstants.KEY_COORDINATA_X);
            coordinataY = getValue(schoolElement, RestoConstants.KEY_COORDINATA_Y);

            SchoolData schoolData = new SchoolData(istitutoId, scuolaId,
                    descrizione, indirizzo1, indirizzo2, indirizzo3,
                    cap, localita, cantone, telefono1, telefono2, telefono3,
                    url, email, coordinataX, coordinataY, false);

            // Appends to the list made by parseSchoolTypes; without that earlier parse schoolList
            // is null or still holds an older list.
            schoolList.addSchool(schoolData);
        }

        // Put the obtained list in order
        schoolList.orderList();
    }

    // The list provides the category code and name of category in two separate
    // elements.
    private static void parseSchoolTypes(Document doc) {
        NodeList schoolElements;

        schoolElements = doc.getElementsByTagName(RestoConstants.KEY_TIPO_SCUOLA);

        // A new list is created for every types response, which discards schools collected by any
        // earlier run.
        schoolList = new SchoolList();

        String scuolaId;
        String descrizione;
        Element schoolElement;

        for(int i = 0; i < schoolElements.getLength() ; i++){
            // Grab the various info from the "tipo_scuola" tag
            schoolElement = (Element) schoolElements.item(i);
            scuolaId = getValue(schoolElement, RestoConstants.KEY_TIPO_SCUOLA_ID);
            descrizione = getValue(schoolElement, RestoConstants.KEY_TIPO_SCUOLA_DESCRIZIONE);

            schoolList.newSchoolType(scuolaId, descrizione);
        }

        // Sends the second request from inside parsing, so the listener hears about success only
        // when that list response arrives.
        fetchSchoolList();
    }

    private static String getValue(Element item, String str) {
        NodeList nList = item.getElementsByTagName(str);

        // Only the first matching descendant is used; later elements with the same tag are
        // ignored.
        Node node = nList.item(0);

        String value = getElementValue(node);
        try {
            // Turns the value into bytes in the platform default charset and decodes them as
            // UTF-8; on an encoding exception the value is logged and returned unchanged.
            value = new String(value.getBytes(), "UTF-8");
        } catch (Exception e) {
            Log.v("resto", "String encoding error: " + e.getMessage());
        }

        return value;
    }

    private static String getElementValue(Node elem){
        Node child;
        if( elem != null){
            if (elem.hasChildNodes()) {
                for( child = elem.getFirstChild(); child != null;
                     child = child.getNextSibling()) {
                    // Only plain text nodes count; CDATA sections, comments and child elements are
                    // skipped, and the first text node found is returned.
                    if( child.getNodeType() == Node.TEXT_NODE  ) {
                        String value = child.getNodeValue();
                        try {
                            value = new String(value.getBytes(), "UTF-8");
                        } catch (Exception e) {
                            Log.v("resto", "String encoding error: " + e.getMessage());
                        }

                        return value;
                    }
                }
            }
        }
        // Returned when the element is absent, is empty or has no text child, so callers never get
        // null.
        return "";
    }

}
