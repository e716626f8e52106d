/*
 * Holds the service address and the request templates that ParseJsonResponse assembles into URLs
 * and form bodies. Each PARAMS_ constant is a key=TOKEN pair whose TOKEN is later swapped for an
 * encoded value with String.replace. OP_Q joins the path to the first pair, and OP_AND joins the
 * pairs to each other.
 */
package app.jobsearch.webparsing;

public class WebUtil {

	/**
	 * Read once when the class loads, with the jobsearch.base_url system property overriding the
	 * built-in default. Every action path starts with a slash and is appended directly, so a base
	 * value ending in a slash yields a double slash.
	 */
	public static final String BASE_URL = System.getProperty("jobsearch.base_url", "http://jobboard.example/webservices");
	public static final String ACTION_ADD_USER = "/add_user.php";
	public static final String ACTION_LOGIN = "/user_login.php";
	public static final String ACTION_UPDATE_USER_SETTING = "/save_user_setting.php";
	public static final String ACTION_UPDATE_DEVICE_TOKEN = "/save_devicetoken.php";
	public static final String ACTION_TEST_UPDATEDATA = "/test_updatedata.php";
	public static final String ACTION_SPECIALITIES = "/specialities.php";
	public static final String ACTION_FAVOURITE_SETTING = "/user_setting.php";
	public static final String ACTION_FAVOURITE = "/set_favorite.php";
	public static final String ACTION_STATE_LIST = "/states.php";
	public static final String ACTION_UPDATE_JOBID = "/update_jobid.php";
	public static final String ACTION_JOB_LISTING = "/job_listing.php";
	public static final String ACTION_APPLY_JOB = "/email_user.php";
	public static final String ACTION_TIMESHEET = "/timesheet.php";
	public static final String ACTION_CURRENT_JOBS = "/current_jobs.php";
	public static final String ACTION_GET_USER_SETTING = "/get_user_setting.php";
	public static final String ACTION_SIMPLE_PUSH = "/simplepush.php";

	public static final String OP_Q = "?";
	public static final String OP_AND = "&";

	public static final String PARAMS_EMAIL = "email=PARAMS_EMAIL";
	public static final String PARAMS_PASSWORD = "password=PARAMS_PASSWORD";
	public static final String PARAMS_ID = "id=PARAMS_ID";
	public static final String PARAMS_SPECIALITY1 = "speciality1=PARAMS_SPECIALITY1";
	public static final String PARAMS_SPECIALITY2 = "speciality2=PARAMS_SPECIALITY2";
	public static final String PARAMS_STATE1 = "state1=PARAMS_STATE1";
	public static final String PARAMS_STATE2 = "state2=PARAMS_STATE2";
	public static final String PARAMS_STATE3 = "state3=PARAMS_STATE3";
	public static final String PARAMS_DEVICE_TOKEN = "devicetoken=PARAMS_DEVICE_TOKEN";
	public static final String PARAMS_JOBID = "jobid=PARAMS_JOBID";
	/**
	 * Its token begins with PARAMS_EMAIL, so replacing PARAMS_EMAIL in a string holding this
	 * template would also rewrite it, leaving the value followed by PARAMS. No request in
	 * ParseJsonResponse puts both templates in one string.
	 */
	public static final String PARAMS_EMAILPARAMS = "emailparam=PARAMS_EMAILPARAMS";
	/**
	 * Only the key part, file, is ever read; the PARAMS_FILE token is never substituted.
	 */
	public static final String PARAMS_FILE = "file=PARAMS_FILE";
	public static final String PARAMS_NOTIFIACTION_SCHEDULE = "notifications_schedule=PARAMS_NOTIFIACTION_SCHEDULE";
	public static final String PARAMS_TYPE = "type=PARAMS_TYPE";

}
