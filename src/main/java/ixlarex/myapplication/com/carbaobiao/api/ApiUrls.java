package ixlarex.myapplication.com.carbaobiao.api;

/**
 * The server's addresses, all built from one base address: the system property
 * "carbaobiao.server", by default the stub server on this machine.
 */
public class ApiUrls {
    public static final String BASE_URL = System.getProperty("carbaobiao.server", "http://localhost:8090/");

    /**
     * Every address below is the base followed by a relative path, with no leading slash.
     */
    public static final String LOGIN = BASE_URL + "member/login";
    public static final String OPEN_CONTROL = BASE_URL + "vehicle/openControl";
    public static final String CHECK_VEHICLE = BASE_URL + "vehicle/check";
    public static final String SAVE_SETTING = BASE_URL + "vehicle/saveSetting";
    public static final String VEHICLE_INFO = BASE_URL + "vehicle/info";
    public static final String OFFLINE_SETTING_URL = BASE_URL + "vehicle/offlineSetting";
    public static final String SEND_INSTRUCTION = BASE_URL + "instruction/send";
    public static final String UPLOAD_RECORD = BASE_URL + "record/upload";
    public static final String GET_FAULT_LIST = BASE_URL + "record/list";
    public static final String contactsListUrl = BASE_URL + "contacts/list";
    public static final String addContactUrl = BASE_URL + "contacts/add";
    public static final String deleteContactUrl = BASE_URL + "contacts/delete";
    public static final String updateNicknameUrl = BASE_URL + "contacts/nickname";
    /** Makes a contact the vehicle's owner. */
    public static final String testRequestUrl = BASE_URL + "contacts/setOwner";
    public static final String contactUsUrl = BASE_URL + "contactUs";
}
