package jp.co.weltavo.cb3.util.logging;

/**
 * ログ出力に埋め込む識別子の管理クラス。
 */
public class LogMessageIdentifier {
	
	/**
	 * The job process ID and job ID are plain statics shared by every thread in the JVM. A set
	 * from any thread replaces the value seen by all others, and nothing here synchronizes the
	 * write.
	 */
	private static String jobprocessId;
	private static String jobId;
	// タスクID・サービスIDはスレッドごとに保持する
	private static ThreadLocal<String> taskidThreadLocal = new ThreadLocal<String>();
	private static ThreadLocal<String> serviceidThreadLocal = new ThreadLocal<String>();
	
	/**
	 * ジョブ実行IDを取得する。ジョブ実行IDが設定されていなければnullを返却する。
	 * 
	 * @return ジョブ実行ID
	 */
	public static String getJobProcessId() {
		return jobprocessId;
	}

	/**
	 * ジョブ実行IDを設定する。
	 * 
	 * @param jobprocessid ジョブ実行ID
	 */
	public static void setJobProcessId(String jobprocessid) {
		jobprocessId = jobprocessid;
	}
	
	
	/**
	 * ジョブIDを取得する。ジョブIDが設定されていなければnullを返却する。
	 * 
	 * @return ジョブID
	 */
	public static String getJobId() {
		return jobId;
	}

	/**
	 * ジョブIDを設定する。
	 * 
	 * @param jobid ジョブID
	 */
	public static void setJobId(String jobid) {
		jobId = jobid;
	}

	
	/**
	 * タスクIDを取得する。タスクIDが設定されていなければnullを返却する。
	 * 
	 * @return タスクID
	 */
	public static String getTaskId() {
		return taskidThreadLocal.get();
	}

	/**
	 * タスクIDを設定する。
	 * 
	 * @param taskid タスクID
	 */
	public static void setTaskId(String taskid) {
		// Passing null makes later gets on this thread return null, the same as never having set a
		// value.
		taskidThreadLocal.set(taskid);
	}


	/**
	 * サービスIDを取得する。サービスIDが設定されていなければnullを返却する。
	 * 
	 * @return サービスID
	 */
	public static String getServiceId() {
		return serviceidThreadLocal.get();
	}

	/**
	 * サービスIDを設定する。
	 * 
	 * @param serviceid サービスID
	 */
	public static void setServiceId(String serviceid) {
		// This affects only the calling thread's service ID.
		serviceidThreadLocal.set(serviceid);
	}
}
