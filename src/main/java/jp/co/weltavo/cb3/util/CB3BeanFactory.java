package jp.co.weltavo.cb3.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * CB3利用したBeanオブジェクトを取得するためのFactoryクラス
 */
public class CB3BeanFactory {
	
	private static CB3BeanFactory factory = new CB3BeanFactory();	

	public static CB3BeanFactory getInstance() {
		return factory;
	}
	
	/**
	 * DefaultのApplicationContextファイル名
	 */
	private static final String APPLICATION_CONTEXT_FILEPATH = 
        "applicationContext.xml";

	/**
	 * 各Service専用のApplicationConextのファイル名<br>
	 * =nullの場合は、Default値を利用
	 */
	private String applicationContextFilePath = null;
	
	/**
	 * ApplicationContext
	 */
	private ApplicationContext context = null;
	
	/**
	 * コンストラクタ<br>
	 * 外部から生成させないようにする
	 */
	private CB3BeanFactory() {
	}

	/**
	 * Beanオブジェクト取得<br>
	 * ApplicationContextが未生成の場合は生成してから取得する
	 * @param beanId 取得対象のBeanID
	 * @return Beanオブジェクト
	 */
	public Object getBean(String beanId) {
		
		// Context is created lazily on first getBean; this check is not synchronized.
		if(context == null) {
			// contextの生成
			createApplicationContext();
		}
		// Spring throws if no bean with this id is defined.
		return context.getBean(beanId);
	}

	/**
	 * ApplicationContextの生成
	 */
	private void createApplicationContext() {

		// The path is resolved from the classpath, defaulting to applicationContext.xml when none
		// was set.
		context = 
			new ClassPathXmlApplicationContext(new String[] {
					getApplicationContextFilePath()
					});
	}

	/**
	 * APC利用ファイルパス取得
	 * @return APC利用ファイルパス
	 */
	public String getApplicationContextFilePath() {
		
		if(applicationContextFilePath == null) {
			// applicationContextFilePathが未設定の場合、Default値を設定
			applicationContextFilePath = APPLICATION_CONTEXT_FILEPATH;
		}
		return applicationContextFilePath;
	}

	/**
	 * APC利用ファイルパス設定
	 * @param filePath APC利用ファイルパス
	 */
	public void setApplicationContextFilePath(String filePath) {
		// The old context is closed and discarded, which forces it to be rebuilt from the new file
		// on the next getBean call.
		if (this.context != null) {
			((ConfigurableApplicationContext) this.context).close();
		}
		this.context = null;
		this.applicationContextFilePath = filePath;
	}
	
	
}
