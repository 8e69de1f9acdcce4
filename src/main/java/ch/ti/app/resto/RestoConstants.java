/*
 * Holds the constants and small mappings the app shares: date patterns, stored file names, the web
 * service root, JSON keys for the service's responses, and enums for fragments, menu icons,
 * request types and courses. decodeCourse turns a CourseType into the uppercase heading shown for
 * that course. encodeMenuIcon turns an icon code from the service into a MenuIcons value and falls
 * back to ICON_FULL_MENU.
 */
package ch.ti.app.resto;

public class RestoConstants {

    /**
     * The patterns give the full month name, the full weekday name, the two-digit day of the
     * month, and a day.month.year date.
     */
    public static final String RESTO_DATE_FORMAT_OUT_MONTHNAME = "MMMM";
    public static final String RESTO_DATE_FORMAT_OUT_DAYNAME = "EEEE";
    public static final String RESTO_DATE_FORMAT_OUT_DAYNUMBER = "dd";
    public static final String RESTO_DATE_FORMAT = "dd.MM.yyyy";

    static final String FILE_RESTO_ID = "resto_id";
    static final String FILE_RESTO_CODE_SCHOOL = "resto_code_school";
    static final String FILE_RESTO_CODE_INSTITUTE = "resto_code_institute";
    static final String FILE_SCHOOL_LOCATION = "school_description";

    public enum FragmentTypes {
        FIRST_LOGIN, FIRST_LOGIN_SCHOOL_LIST, SCHOOL_LIST, SCHOOL_DETAIL, MENU_LIST, INFO_PAGE, SPLASH_PAGE, LOADING_PROGRESS, LOADING_ERROR
    }

    public enum MenuIcons {
        ICON_FULL_MENU, ICON_MENU_OF_THE_DAY, ICON_VEGETARIAN, ICON_PASTA_OF_THE_DAY, ICON_COLD_DISH
    }

    /**
     * A value of this type travels with each NetworkAsyncTask, so the response handler can tell
     * which kind of data came back.
     */
    public enum WebRequestType {
        REGISTER, SCHOOL_TYPES, SCHOOL_LIST, MENU_DATA
    }

    public enum CourseType {
        APPETIZER, MAIN_COURSE, DESSERT, OBSERVATIONS
    }

    /**
     * Each constant has a case, so the initial "" is returned only for a constant added without
     * one. A null course throws NullPointerException at the switch.
     */
    public static String decodeCourse(CourseType course) {
        String result = "";

        switch (course) {
            case APPETIZER: result = APPETIZER_STRING_OUTPUT; break;
            case MAIN_COURSE: result = MAIN_COURSE_STRING_OUTPUT; break;
            case DESSERT: result = DESSERT_STRING_OUTPUT; break;
            case OBSERVATIONS: result = OBSERVATIONS_STRING_OUTPUT; break;
        }

        return result;
    }

    /**
     * Codes match exactly and are case-sensitive: "pa" gives ICON_PASTA_OF_THE_DAY and "mv" gives
     * ICON_VEGETARIAN. "mc", "PA" or any unknown code keeps the ICON_FULL_MENU default. A null
     * name throws NullPointerException from the string switch.
     */
    public static MenuIcons encodeMenuIcon(String name) {
        MenuIcons r = MenuIcons.ICON_FULL_MENU;
        switch (name) {
            case ICON_PASTA_OF_THE_DAY_STRING: r = MenuIcons.ICON_PASTA_OF_THE_DAY; break;
            case ICON_COLD_DISH_STRING: r = MenuIcons.ICON_COLD_DISH; break;
            case ICON_VEGETARIAN_STRING: r = MenuIcons.ICON_VEGETARIAN; break;
            case ICON_MENU_OF_THE_DAY_STRING: r = MenuIcons.ICON_MENU_OF_THE_DAY; break;
        }

        return r;
    }

    // Web service names
    static final String WEBSERVICE_ROOT = "https://www4.ti.ch/fileadmin/DECS/WSMenuScolastici/ws_menuScol.php";

    // Json keys
    static final String KEY_CANTONE = "cantone";
    static final String KEY_LOCALITA = "localita";
    static final String KEY_CAP = "cap";
    static final String KEY_NOME = "nome";
    static final String KEY_INDIRIZZO_1 = "indirizzo1";
    static final String KEY_INDIRIZZO_2 = "indirizzo2";
    static final String KEY_INDIRIZZO_3 = "indirizzo3";
    static final String KEY_DESCRIZIONE = "descrizione";
    static final String KEY_URL = "url";
    static final String KEY_EMAIL = "email";
    static final String KEY_COORDINATA_Y = "coordinata_y";
    static final String KEY_COORDINATA_X = "coordinata_x";
    static final String KEY_ISTITUTO_ID = "istituto_id";
    static final String KEY_TELEFONO_1 = "telefono1";
    static final String KEY_TELEFONO_2 = "telefono2";
    static final String KEY_TELEFONO_3 = "telefono3";
    static final String KEY_SCUOLA = "scuola";
    static final String KEY_SCUOLA_ID = "scuola_id";
    static final String KEY_TIPO_SCUOLA = "tipo_scuola";
    /**
     * This key has the same value as KEY_SCUOLA_ID, and KEY_TIPO_SCUOLA_DESCRIZIONE has the same
     * value as KEY_DESCRIZIONE. Which name applies depends on the JSON object being read.
     */
    static final String KEY_TIPO_SCUOLA_ID = "scuola_id";
    static final String KEY_TIPO_SCUOLA_DESCRIZIONE = "descrizione";
    static final String KEY_MENU = "menu";
    static final String KEY_GIORNO = "giorno";
    static final String KEY_OSSERVAZIONI = "osservazioni";
    static final String KEY_TIPO = "tipo";
    static final String KEY_ICONA = "icon";
    static final String KEY_ORDINE = "ordine";
    static final String KEY_PREZZO = "prezzo";

    static final String KEY_PRIMO = "primo";
    static final String KEY_SECONDO = "secondo";
    static final String KEY_DESSERT = "dessert";
    static final String KEY_TITOLO = "titolo";

    /**
     * These codes must stay compile-time constant strings because encodeMenuIcon uses them as
     * switch case labels.
     */
    private static final String ICON_FULL_MENU_STRING = "mc";
    private static final String ICON_MENU_OF_THE_DAY_STRING = "pg";
    private static final String ICON_VEGETARIAN_STRING = "mv";
    private static final String ICON_COLD_DISH_STRING = "fr";
    private static final String ICON_PASTA_OF_THE_DAY_STRING = "pa";

    private static final String APPETIZER_STRING = "primo";
    private static final String MAIN_COURSE_STRING = "secondo";
    private static final String DESSERT_STRING = "dessert";

    /**
     * These are the headings decodeCourse returns, one for each CourseType.
     */
    private static final String APPETIZER_STRING_OUTPUT = "ANTIPASTO";
    private static final String MAIN_COURSE_STRING_OUTPUT = "PIATTO FORTE";
    private static final String DESSERT_STRING_OUTPUT = "FRUTTA o DESSERT";
    private static final String OBSERVATIONS_STRING_OUTPUT = "OSSERVAZIONI";

}
