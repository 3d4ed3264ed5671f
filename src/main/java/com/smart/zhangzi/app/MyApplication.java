/*
 * Serves as the process-wide singleton that holds shared playback and login state, tracks open
 * activities and turns any uncaught exception into an app restart. onCreate stores the instance in
 * mInstance, installs the crash handler, points the audio service at MainActivity, sets up the
 * image loader and the Baidu map SDK, and creates the activity list. The static accessors and
 * add/removeActivity depend on onCreate having run. On a crash the handler shows a toast, waits,
 * schedules SplashActivity through AlarmManager, finishes tracked activities and kills the
 * process.
 */
package com.smart.zhangzi.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.glide.BoxingGlideLoader;
import com.smart.core.tools.ToastHelper;
import com.smart.photo.boxing.BoxingMediaLoader;
import com.smart.zhangzi.activity.MainActivity;
import com.smart.zhangzi.activity.SplashActivity;

import general.smart.uicompotent.radioservice.Audio;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	/**
	 * Stays null until setAudioService is called from outside, so getAudioService can return null.
	 */
	private BaseNewsAudioService audioService = null;
	public static MyApplication mInstance;
	private List<Audio> radioCache = new ArrayList<Audio>();
	/**
	 * Only created in onCreate, so addActivity and removeActivity need onCreate to have run first.
	 */
	private List<Activity> oList;
	/**
	 * These ids start at -1 and change only through their setters or direct writes to the public
	 * fields.
	 */
	public int curAudio_id = -1;
	public int curRadio_id = -1;
	public int curDay = -1;//当前点播日期
	private User.UserInfo currentUser = null;
	private String apitoken = "";

	/**
	 * Dereferences mInstance, so it works only after onCreate has assigned it.
	 */
	public static BaseNewsAudioService getAudioService() {
		return mInstance.audioService;
	}

	public static MyApplication getInstance() {
		return mInstance;
	}

	public void  addActivity( Activity activity ) {
		// The contains check keeps each activity in the list at most once.
		if( !oList.contains( activity ) ) {
			oList .add( activity );//把当前Activity添加到集合中
		}
	}

	private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// handleException returns false only for a null throwable, which restarts at once.
			// Otherwise the thread sleeps 1000 ms so the toast can appear before the process dies.
			if (!handleException(ex)) {
				restartApp();
			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				restartApp();
			}
		}
	};

	private boolean handleException(Throwable ex) {
		if (ex == null)
			return false;
		// A toast needs a thread with a Looper, and the crashed thread may be the main one. So a
		// fresh thread prepares its own Looper and loops until the process is killed.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				ToastHelper.showToastShort("很抱歉应用出现异常,即将重启");
				Looper.loop();
			}
		}.start();
		return true;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	private void init() {
		BoxingGlideLoader boxingGlideLoader = new BoxingGlideLoader();
		BoxingMediaLoader.getInstance().init(boxingGlideLoader);
	}

	@Override
	public void onCreate() {
		Log.i("RetrofitLog","retrofitBack1 = 1");
		super.onCreate();
		Log.i("RetrofitLog","retrofitBack1 = 2");
		// This is assigned before anything else so the static accessors and restartApp can reach
		// this instance.
		mInstance = this;
		// From here on, any thread without its own handler sends uncaught exceptions to handler.
		Thread.setDefaultUncaughtExceptionHandler(handler);
		BaseNewsAudioService.setResultActivityClass(MainActivity.class);
		Log.i("RetrofitLog","retrofitBack1 = 4");
		//使用图片加载工具
		init();
		oList = new ArrayList<Activity>();
		Log.i("RetrofitLog","retrofitBack1 = 5");
		//初始化百度地图SDK并设置坐标类型
		SDKInitializer.initialize(this);
		SDKInitializer.setCoordType(CoordType.BD09LL);
	}

	private void restartApp() {
		// NEW_TASK is required because the start comes from the application context, not from an
		// activity.
		Intent intent = new Intent(this, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_CANCEL_CURRENT replaces any earlier pending restart that used the same request code
		// 0.
		PendingIntent restartIntent  = PendingIntent.getActivity(
				mInstance.getApplicationContext(), 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) mInstance
				.getSystemService(Context.ALARM_SERVICE);
		// The alarm fires 500 ms from now on the wall clock. That is after killProcess below has
		// ended this process, so SplashActivity starts in a new one.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500,
				restartIntent);
		removeALLActivity();
		android.os.Process.killProcess(android.os.Process.myPid());
	}




	public void removeALLActivity() {
		// Each activity is finished but stays in the list.
		for( Activity activity : oList) {
			activity.finish();
		}
	}

	public void removeActivity( Activity activity ) {
		// Only activities registered through addActivity are finished here.
		if( oList.contains( activity ) ) {
			oList.remove( activity );
			activity.finish();
		}
	}

	public static void setAudioService(BaseNewsAudioService audioService) {
		mInstance.audioService = audioService;
	}

	/**
	 * 获取当前App版本号
	 */
	public int getVersionCode() {
		int versionCode = -1;
		// getPackageInfo never returns null, so this check always passes. On a failed lookup the
		// value comes from an empty PackageInfo, not the -1 default.
		PackageInfo packageInfo = getPackageInfo();
		if (packageInfo != null) {
			versionCode = packageInfo.versionCode;
		}
		return versionCode;
	}

	/**
	 * 获取当前APP版本名
	 */
	public String getVersionName() {
		String versionName = null;
		PackageInfo packageInfo = getPackageInfo();
		if (packageInfo != null) {
			versionName = packageInfo.versionName;
		}
		return versionName;
	}


	/**
	 * 获取当前APP包信息
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;
		try {
			PackageManager packageManager = getPackageManager();
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		if (packageInfo == null) {
			packageInfo = new PackageInfo();
		}
		return packageInfo;
	}

	/**
	 * Returns the live list, so changes made by a caller are seen by every other caller.
	 */
	public List<Audio> getRadioCache() {
		return radioCache;
	}

	public void setRadioCache(List<Audio> radioCache) {
		this.radioCache = radioCache;
	}

	public int getCurAudio_id() {
		return curAudio_id;
	}

	public void setCurAudio_id(int curAudio_id) {
		this.curAudio_id = curAudio_id;
	}


	public User.UserInfo getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User.UserInfo currentUser) {
		this.currentUser = currentUser;
	}

	public String getApitoken() {
		return apitoken;
	}

	public void setApitoken(String apitoken) {
		this.apitoken = apitoken;
	}

	public int getCurRadio_id() {
		return curRadio_id;
	}

	public void setCurRadio_id(int curRadio_id) {
		this.curRadio_id = curRadio_id;
	}
	public int getCurDay() {
		return curDay;
	}

	public void setCurDay(int curDay) {
		this.curDay = curDay;
	}
}
