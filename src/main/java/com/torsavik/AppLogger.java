package com.torsavik;

import android.content.Context;
import android.util.Log;

import com.torsavik.util.DeviceInfo;

public class AppLogger {
	public static boolean loadOK = true;
	
    /** 用户没有指定日志输出模式的情况 */
	public static final int DEBUG_MODE_OFF = 0;
	/** 日志输出到Logcat */
	public static final int DEBUG_MODE_LOGCAT = 1;
	/** 日志输出到文件 */
	public static final int DEBUG_MODE_LOGFILE = 2;
	/** 日志输出到Logcat以及文件 */
	public static final int DEBUG_MODE_LOGALL = 3;

	/** 没有指定Log输出类型, 等同{@link android.util.Log#VERBOSE} */
	public static final int DEBUG_LEVEL_VERBOSE = 0;
	/** 打印信息, 等同{@link android.util.Log#INFO} */
	public static final int DEBUG_LEVEL_INFO = 1;
	/** 打印警告信息, 等同{@link android.util.Log#WARN} */
	public static final int DEBUG_LEVEL_WARN = 2;
	/** 打印出错信息, 等同{@link android.util.Log#ERROR} */
	public static final int DEBUG_LEVEL_ERROR = 3;

	public static final String STAGE_LAST = "@last";
	public static final String STAGE_CURRENT = "@current";
	public static final String STAGE_MAX = "@max";
	public static final String STAGE_NULL = "@null";
	private static String LOG_TAG;
	private static final String BASE_URL = "http://";

	public static void doRequest(String type) {
	}

	static {
		// A missing or mismatched native library is caught here, so class loading does not fail.
		// Any native method called afterwards still throws UnsatisfiedLinkError.
		try {
			System.loadLibrary("logger");
		} catch (UnsatisfiedLinkError e) {
			// The concatenation turns the error into its toString text for the log message.
			Log.e("torsavik", "" + e);
			loadOK = false;
		}
		// The tag is assigned after the load attempt, so it is set whether or not loading
		// succeeded.
		LOG_TAG = "torsavik";
	}
	
	/**
	 * Order matters: setContext initialises DeviceInfo and the native environment before onInit
	 * runs. Crash handling is installed last.
	 */
	public static void init(Context context) {
		if (!loadOK) {
			return;
		}
		setContext(context);
		onInit();
		CrashHandler.setup(false);
	}
    
	/**
	 * This is a no-op until a callback is assigned to logCallback.
	 */
	public static void log(String type) {
		if (logCallback != null) {
			logCallback.recv(type);
		}
	}
	
	/**
	 * set context, <br/>
	 * then can access Context's information
	 */
	public static void setContext(Context context) {
		// DeviceInfo is initialised before the native setEnv call.
		DeviceInfo.init(context);
		setEnv();
	}
    
	private static native void setEnv();
	
    /**
     * 开启崩溃捕获
     */
    public static native void enableCrashReport();

    /**
     * 开启在线修改参数服务
     */
    public static native void enableOnlineConfig();
    
    /**
     * The DEBUG_LEVEL_* values are 0 to 3, not the android.util.Log numbers. For example, Log.INFO
     * is 4, while DEBUG_LEVEL_INFO is 1.
     */
    public static native void setDebugLog(int mode, int level);
    
    /**
     * 
     * @param level	0-10
     * @param title	(除0值)
     * @param content
     */
    public static native void setStatus(String title, int level, String content);
     
    /**
     * 清除当前关卡、任务、新手引导的相关状态
     */
    public static native void clearStatus();

    /**
     * 
     * @param channel 分享渠道如qq,qzone,weixin,weixinpyq,weibo.......
     * @param shareType 分享类型如邀请好友、分享成就,play me.......
     * @param target 分享目标如具体的username等
     */
    public static native void onShare(String shareType, String channel, String target);

    /**
     * 
     * @param itemId 商品ID
     * @param itemName 商品名
     * @param count 数量
     * @param price 价格
     * @param payType visa, paypal, unionpay
     */
    public static native void onBuy(String itemId, String itemName, int count, float price, String payType);

    /**
     * 
     * @param rewardId 奖励ID
     * @param count 数量
     * @param from 奖励的来源
     */
    public static native void onReward(String rewardId, int count, String from);

    /**
     * 道具使用
     * @param itemId 道具ID
     * @param count 数量
     * @param from 消耗场景
     */
    public static native void onUse(String itemId, int count, String from);

    /**
     * 道具兑换
     * @param itemId 道具ID
     * @param count 数量
     * @param from 兑换场景
     */
    public static native void onExchange(String itemId, int count, String from);

    /**
     * 收集物
     * @param itemId 收集物ID
     * @param count 数量
     * @param from 收集场景
     */
    public static native void onCollect(String itemId, int count, String from);

    /**
     * 任务或关卡开始
     * @param name 任务或关卡的名称
     * @return -1则为未使用
     */
    public static native int onSubStart(String name);
    
    /**
     * 任务或关卡结束
     * @param success true=成功, false=失败
     */
    public static native void onPassFail(boolean success);
    
    /**
     * 任务或关卡结束
     * @param name 任务或关卡的名称
     */
    public static native void onSubEnd(String name);
    
    public static native void onEvent(String eventName, String result);
    
    public static native void onPostSuccess();
    
    public static native void onPostFailure(int messageId);
    
    /**
     * Must call in activity's onResume/onStart(), cocoscode's onStart;
     */
    public static native void onStart();
    /**
     * Must call in activity's onPause/onStop(), cocoscode's onStop;
     */
    public static native void onEnd();
    
    /**
     * 
     * @param userId 若空字串, 则以DeviceId取代
     * @param level 0-100
     * @param server 自訂伺服器sLot/World/Partition 的value, EX: "20_431" or "S2" etc
     * @param vipLevel 0-100
     * @param channel 自訂支付渠道代号, EX: "VISA" etc
     */
    public static native void setUser(String userId, int level, String server, String vipLevel, String channel);
    
    public static native void setSessionInterval(int interval);

    public static native void onExit();
    
    private static native void onInit();

    
    
    /**
     * This is a public mutable static field, so any caller may replace or clear it. log reads it
     * on every call.
     */
    public static LoggerCallback logCallback;

}
