package com.smart.zhangzi.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver：onBind处理绑定结果； onMessage接收透传消息；
 * onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationArrived、onNotificationClicked在通知到达和被点击时回调； onUnbind处理解绑结果。
 * 各回调的信息都记录到日志缓存中。
 */

public class MyPushMessageReceiver extends PushMessageReceiver {
	/**
	 * Log tag, the simple class name "MyPushMessageReceiver".
	 */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * 接收绑定请求结果的函数。
	 *
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定结果，0表示绑定成功，其他值表示绑定失败
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
					   String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// 0 means the bind succeeded; any other code is a failure but is still logged below.
		if (errorCode == 0) {
			// 绑定成功
			Log.d(TAG, "绑定成功");
		}
		updateContent(context, responseString);
	}

	/**
	 * 接收透传消息的函数。
	 *
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
						  String customContentString) {
		String messageString = "透传消息 onMessage=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// 读取自定义内容中的mykey
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				// Malformed JSON is printed and ignored; the message is still recorded below.
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		updateContent(context, messageString);
   	}

	/**
	 * 接收通知到达的函数。
	 *
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
									  String description, String customContentString) {
		String notifyString = "通知到达 onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.d(TAG, notifyString);
		NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo() ;
		info.setTitle( description );
		// 从自定义内容中读取新闻id
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				// isNull is true both for a missing key and for an explicit null, so the id is set
				// only when a value is present. getInt throws JSONException on a non-numeric
				// value, and that is caught below.
				if (!customJson.isNull("id")) {
					info.setId( customJson.getInt("id") );
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Arrivals are recorded as text in the log cache, unlike clicks.
		updateContent(context, notifyString);
	}

	/**
	 * 接收通知点击的函数。
	 *
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
									  String description, String customContentString) {
		String notifyString = "通知点击 onNotificationClicked title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.d(TAG, notifyString);
		NewsInfoList.NewsInfo info = new NewsInfoList.NewsInfo() ;
		info.setTitle( description );
			// 从自定义内容中读取新闻id
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				// Same parsing as onNotificationArrived: a missing, null or non-numeric id leaves
				// info without an id.
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("id")) {
					info.setId( customJson.getInt("id") );
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Clicks go to the NewsInfo overload, so they are not appended to
		// StringUtil.logStringCache.
		updateContent(context, info );
	}


	/**
	 * 接收设置tag结果的函数。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，0表示成功
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
						  List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " successTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		updateContent(context, responseString);
	}

	/**
	 * 接收tag删除的函数。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，0表示成功
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
						  List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " successTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		updateContent(context, responseString);
	}

	/**
	 * 接收查询tag的函数
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，0表示成功
	 * @param tags
	 *            该appid已经绑定的标签
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
						   String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);

		updateContent(context, responseString);
	}

	/**
	 * 接收解绑结果的函数
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，0表示解绑成功
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		if (errorCode == 0) {
			// 解绑定成功
			Log.d(TAG, "解绑成功");
		}
		updateContent(context, responseString);
	}

	/**
	 * Appends one line "HH-mm-ss: content" to the shared log cache. Entries are separated by a
	 * newline only when the cache already holds text; e.g. "A" plus content "B" becomes
	 * "A\n<time>: B".
	 */
	private void updateContent(Context context, String content) {
		Log.d(TAG, "updateContent");
		String logText = "" + StringUtil.logStringCache;

		if (!logText.equals("")) {
			logText += "\n";
		}

		// A new formatter per call, because SimpleDateFormat instances are not thread-safe. HH is
		// the 24-hour clock, with hyphens instead of colons.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
		logText += sDateFormat.format(new Date()) + ": ";
		logText += content;

		StringUtil.logStringCache = logText;

	}

	/**
	 * Opens the clicked news in the detail screen, in a new task since a receiver has none.
	 */
	private void updateContent(Context context, NewsInfoList.NewsInfo info) {
		NewsUtil.GoDetailActivity(context, info.getId());
	}

}
