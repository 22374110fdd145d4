package com.cyrevel.app.utilities;

public class Constants {
    /**
     * Keep the trailing slash, so that service paths added after it form a separate path segment.
     * The system property cyrevel.base_url points it elsewhere, e.g. at a stand-in of the services.
     */
    public static final String BASE_URL = System.getProperty("cyrevel.base_url", "https://app.example/webservices/");

    public static final String PROGRESS_MESSAGE = "Please wait...";

    /*------------------ SharedPreferences keys ------------------*/
    public static final String PREFERENCES = "prefs";
    /**
     * Changing any of these key strings, or the file name above, leaves values already saved under
     * the old name unread. Each key must stay distinct, or two fields would overwrite each other.
     */
    public static final String ID = "prefs_id";
    public static final String NAME = "prefs_name";
    public static final String EMAIL = "prefs_email";
    public static final String PHONE = "prefs_phone";
    public static final String OLD_NUMBER = "prefs_old_number";
    public static final String NEW_NUMBER = "prefs_new_number";
    public static final String EMR_NAME = "prefs_emr_name";
    public static final String EMR_PHONE = "prefs_emr_phone";
    public static final String PASSWORD = "prefs_password";
    public static final String CAR_REG_NUMBER = "prefs_car_reg_number";
    public static final String VEHICLE_TYPE = "prefs_vehicle_type";
    public static final String SAME_REG_NO = "prefs_same_reg_no";
    public static final String ADDRESS = "prefs_address";
    public static final String CITY = "prefs_city";
    public static final String STATE = "prefs_state";
    public static final String COUNTRY = "prefs_country";
    public static final String POST_CODE = "prefs_post_code";
}
