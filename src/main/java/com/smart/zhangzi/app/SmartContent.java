/*
 * Holds the app's shared constants: storage paths, broadcast action strings, request field names,
 * input length limits, cache keys and Handler message codes. The paths are built once, when the
 * class is first loaded, from the external storage root plus the app folder. Senders and receivers
 * of a broadcast or intent extra must both use the same constant, because matching is by exact
 * string.
 */
package com.smart.zhangzi.app;

import android.os.Environment;

public class SmartContent {
	/**
	 * The text shown when the cache is empty.
	 */
	public static final String NO_CACHE_SIZE = "0.0M";
	//------------------------------基本路径--------------------------
	public static final String APP_STR = "zhangzi";
	/**
	 * Concatenating the File gives its path string. For example, with a root of /sdcard this
	 * yields /sdcard/zhangzi.
	 */
	public static final String APP_CACHE_PATH = Environment.getExternalStorageDirectory() + "/" + APP_STR;
	public static final String IMAGELOADER_CACHE_PATH = APP_CACHE_PATH + "/image_cache";
	public static final String SRC_PATH = APP_CACHE_PATH + "/src";
	public static final String COLLEC = APP_CACHE_PATH + "/collec";
	/**
	 * The favourites folders nest under COLLEC, for example /sdcard/zhangzi/collec/video.
	 */
	public static final String COLLEC_VIDEO_PATH = COLLEC + "/video";
	public static final String COLLEC_PICTRUE_PATH = COLLEC + "/pictrue";
	public static final String COLLEC_NEWS_PATH = COLLEC + "/news";
	public static final String COLLEC_COL_PATH = COLLEC + "/cols";
	public static final String APP_PAKAGE_NAME = "com.smart.zhangzi";

	//------------------------------广播Action---------------------------
	public static final String BC_FRAGMENT_WILL_CHANGE = "bc_fragment_will_change";
	/**
	 * Actions are compared by exact string, so a receiver's filter must use these same constants
	 * and not retyped literals.
	 */
	public static final String BC_FRAGMENT_CHANGE = "com.smatrt.zhangzi.bc.fragment_change";
	public static final String BC_BRO_GROGRAM_CHANGE = "com.smart.zhangzi.bc.bro_program_change" ; //广播节目单当前播放时间改变
	public static final String BC_LIVE_GROGRAM_CHANGE = "com.smart.zhangzi.bc.live_program_change" ; //直播节目单当前播放时间改变
	public static final String BC_REFRSH_LIVE_DATE = "com.smart.zhangzi.bc.refresh_live_date"; //刷新直播日期列表
	public static final String BC_REFRSH_CURPLAY_PROGRAM = "com.smart.zhangzi.bc.refresh_curplay_program";//刷新当前播放节目单
	public static final String BC_USER_HEADIMG_CHANGE = "com.smatrt.zhangzi.bc.user_headimg_change";//用户头像改变
	public static final String BC_USER_NICKNAME_CHANGE = "com.smatrt.zhangzi.bc.user_nickname_change";//昵称改变
	public static final String BC_USER_LOGIN_OK = "com.smatrt.zhangzi.bc.user_login";//用户登录成功
	public static final String BC_USER_LOGIN_CANCEL = "com.smatrt.zhangzi.bc.user_cancel";//用户退出登录
	public static final String BC_WEIXING_LOGIN = "com.smatrt.zhangzi.bc.wiexin_login";//微信登录
	public static final String BC_NEWS_TURN_ON = "com.smatrt.zhangzi.bc.news_turn_on";//跳转到新闻
	public static final String BC_HOMEPAGE_TURN_ON = "com.smatrt.zhangzi.bc.homepage_turn_on";//跳转到首页
	public static final String BC_HOMEPAGE_TURN_ON_VOD = "com.smatrt.zhangzi.bc.homepage_turn_on_vod";//跳转到首页(点播)
	public static final String BC_ON_BACK_PRESSED = "com.smatrt.zhangzi.bc.on_back_pressed";//返回键
	public static final String BC_PLAYER_FULL_SCREEN = "com.smatrt.zhangzi.bc.player_full_screen";//播放器全屏
	public static final String BC_PLAYER_EXIT_FULL_SCREEN = "com.smatrt.zhangzi.bc.player_exit_full_screen";//播放器退出全屏

	//--------------------------------other----------------------
	public static final String UID = "uid";
	/**
	 * These are form field names placed in server requests. The _S variants are separate keys from
	 * their plain counterparts.
	 */
	public static final String POST_UID_S = "uid_s";
	public static final String POST_USERNAME = "username";
	public static final String POST_USERNAME_S = "username_s";
	public static final String POST_PASSWORD = "pwd";
	public static final String POST_TOKEN = "apitoken" ;
	public static final String POST_SEX = "sex";
	public static final String POST_EMAIL = "email";
	public static final String POST_ICON = "icon";
	public static final String POST_TRUENAME = "truename";
	public static final String POST_CONTENT = "content";
	public static final String POST_QUOT = "quoteid";
	public static final String POST_REFERCE = "question";
	/**
	 * A long with no unit attached. Its meaning depends on the caller that schedules with it.
	 */
	public static final long SEND_DELAY = 500L ;
	/**
	 * Paired minimum and maximum lengths for input checks. For example, a 6-character password
	 * matches PASSWORD_MIN_LENGTH and a 16-character one matches PASSWORD_MAX_LENGTH.
	 */
	public static final int COMMENT_MIN_LENGTH = 2 ;
	public static final int USERNAME_MIN_LENGTH = 2 ;
	public static final int USERNAME_MAX_LENGTH = 11 ;
	public static final int NICKNAME_MIN_LENGTH = 2 ;
	public static final int NICKNAME_MAX_LENGTH = 10 ;
	public static final int PASSWORD_MIN_LENGTH = 6 ;
	public static final int PASSWORD_MAX_LENGTH = 16 ;

	//------------------------------TYPE-----------------------
	public static final int TYPE_VOD = 1 ;
	/**
	 * TYPE_VOD and TYPE_GOV only need to differ from each other.
	 */
	public static final int TYPE_GOV = 2 ;
	//------------------------------Item属性key-----------------------
	public static final String TYPE_NEWS = "type_news" ;//文章
	/**
	 * String keys that tag list items by content kind.
	 */
	public static final String TYPE_COLS = "type_cols";//栏目专题
	public static final String TYPE_PICTRUE = "type_picture";//图片组
	public static final String TYPE_VIDEO = "type_video";//视频
	/**
	 * ID and LMID are distinct keys, so one item can carry both a news id and a column id.
	 */
	public static final String ID = "id";//新闻或栏目ID编号
	public static final String LMID = "lmid";//栏目id编号
	//------------------------------SEND属性key---------------广播和intent传送数据的key----------------
	public static final String SEND_STRING = "send_string" ;
	/**
	 * Extra keys shared by whoever puts data into an intent or broadcast and whoever reads it
	 * back.
	 */
	public static final String SEND_STRINGS = "send_strings" ;
	public static final String SEND_INT_STRING = "send_int_string" ;
	public static final String SEND_INT = "send_int" ;
	public static final String SEND_FLOAT = "send_float" ;
	public static final String SEND_BOOLEAN = "send_boolean" ;
	public static final String SEND_OBJECT = "send_object" ;
	public static final String SEND_TITLE = "send_title" ;
	public static final String SEND_FRAGMENT_TYPE = "send_fragmenttype";
	/**
	 * Values carried under SEND_FRAGMENT_TYPE to select which fragment to show.
	 */
	public static final String FRAGMENT_TYEPE_SUBJECT_CONTENT = "fragment_subject_content";
	public static final String FRAGMENT_COMMENT = "fragment_comment";
	//------------------------------handler----------------------------

	public static final int LOAD_DATA_TYPE_INIT = 0;
	/**
	 * Three distinct values 0, 1 and 2 let a single loader branch on initial load, refresh or
	 * loading more.
	 */
	public static final int LOAD_DATA_TYPE_REFRESH = 1;
	public static final int LOAD_DATA_TYPE_MORE = 2;

	//---------------------------Cache-----------------------------
	public static final String LAST_OPEN_TIME = "last_open_time";//存放最后打开时间

	/**
	 * This holds the same string as LAST_OPEN_TIME, so reads and writes through either name hit
	 * one stored entry.
	 */
	public static final String LAST_COL_TIME = "last_open_time"; //记录栏目最后更新时间
	//存入到CacheHelper中的name
	public static final String SAVE_PASSWORD = "password";
	/**
	 * Each _NEW key is a separate entry from its plain key, so both can be stored side by side.
	 */
	public static final String SAVE_PASSWORD_NEW = "password_new";
	public static final String SAVE_USERNAME = "username"; //username
	public static final String SAVE_USERNAME_NEW = "username_new"; //username_new
	public static final String SAVE_NEWS_SIZE = "news_size";
	public static final String SAVE_AUTO_PLAY = "auto_play";
	public static final String SAVE_PLAY_NETWORK = "play_network";
	public static final String SAVE_HARD_DECODING = "hard_decoding";
	public static final String REMEMBER_PASSWORD = "remember_password";
	public static final String SAVE_VERSION_CODE = "version_code";

	/**
	 * Four fixed slots, 0 to 3, for search history, with a separate set of four for life search.
	 */
	public static final String SAVE_SEARCH0 = "search0";
	public static final String SAVE_SEARCH1 = "search1";
	public static final String SAVE_SEARCH2 = "search2";
	public static final String SAVE_SEARCH3 = "search3";
	public static final String SAVE_LIFE_SEARCH0 = "lifesearch0";
	public static final String SAVE_LIFE_SEARCH1 = "lifesearch1";
	public static final String SAVE_LIFE_SEARCH2 = "lifesearch2";
	public static final String SAVE_LIFE_SEARCH3 = "lifesearch3";
	//---------------------------handle-----------------------------
	public static final int MSG_INIT = 0x65;
	public static final int MSG_REFRESH = 0x66;
	public static final int MSG_MORE = 0x67;
	public static final int MSG_ERROR= 0x68;
	public static final int MSG_PLAYER_UPDATE_IFO = 0x69;
	public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 0x6a;
	public static final int MSG_PLAYER_HIDE_GESTRUE = 0x6b;
	public static final int MSG_PLAYER_FIRST_LOAD = 0x6c;
	public static final int MSG_TIME = 0x6d;
	public static final int MSG_TIME_OK = 0x6e;
	public static final int MSG_FINISH = 0x6f;

	/**
	 * Equal to TYPE_GOV and LOAD_DATA_TYPE_MORE, so it is distinct only within its own result
	 * handling.
	 */
	public static final int BDMAP_RESULT = 2;

}
