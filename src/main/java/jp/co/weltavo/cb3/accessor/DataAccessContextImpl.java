/*
 * Builds a registry of data accessors from a key-to-accessor map given at construction,
 * initializing each accessor with its own key, then hands them out by key and releases them all
 * together. Each map value must also implement AccessorsLifeCycle, because both the constructor
 * and release cast every value to it. lookup rejects unknown keys with a
 * ConfigFileDefinitionException rather than returning null.
 */
package jp.co.weltavo.cb3.accessor;

import java.util.HashMap;
import java.util.Map;

import jp.co.weltavo.cb3.exception.AccessorUnknownException;
import jp.co.weltavo.cb3.exception.ConfigFileDefinitionException;
import jp.co.weltavo.cb3.exception.ConfigurationRuntimeException;
import jp.co.weltavo.cb3.util.CB3BeanFactory;
import jp.co.weltavo.cb3.util.logging.LogMessageFactory;

/**
 *
 * データアクセスコンテキストクラス.<br>
 * データアクセスオブジェクトへのルックアップをおこなう。
 *
 */
public class DataAccessContextImpl implements DataAccessContext, DataAccessContextLifeCycle {

    /** データアクセス設定情報（ハッシュマップ） */
    private Map<String, Accessor> dataAccessors = new HashMap<String, Accessor>();

    /** ログメッセージ生成オブジェクト */
    private static final LogMessageFactory MESSAGE = new LogMessageFactory("logMessage");

    /**
     * <pre>
     * データアクセスコンテキストのコンストラクタ.<br>
     * 保持する全てのデータアクセスオブジェクトを初期化する<br>
     * </pre>
     * @param	dataAccessors	データアクセスオブジェクト
     * @throws	AccessorUnknownException	アクセサが生成できなかった場合
     * @see	jp.co.weltavo.cb3.accessor.AccessorsLifeCycle
     * 
     */
    public DataAccessContextImpl(Map<String, Accessor> dataAccessors) throws AccessorUnknownException {
        // The caller's map reference replaces the default empty HashMap, so later changes the
        // caller makes to that map are seen here.
        this.dataAccessors = dataAccessors;

        // A RuntimeException from a cast or from initialize stops the loop, so accessors not yet
        // reached stay uninitialized.
        try {
            // DATA ACCESS CONTEXTが初期化されたら、その中に存在する全てのデータアクセスオブジェクトも初期化する
            for (String key : dataAccessors.keySet()) {
                ((AccessorsLifeCycle) dataAccessors.get(key)).initialize(key);
            }
        } catch (RuntimeException e) {
            // ConfigurationRuntimeException is rethrown unchanged so configuration errors keep
            // their own type; every other RuntimeException, including a ClassCastException, is
            // wrapped below.
            if (e instanceof ConfigurationRuntimeException) {
                throw e;
            }
            throw new AccessorUnknownException(MESSAGE.getErrorMessage("ACCESSOR.001", "CB3.ACCESSOR.002"), e);
        }
    }

    /**
     * データアクセスの取得.<br>
     * 
     * <pre>
     * 指定されたデータアクセスIDをもとにデータアクセスを取得する<br>
     * 設定ファイルに存在しないIDを指定された場合のみExceptionが発生する。<br>
     * </pre>
     * @return	jp.co.weltavo.cb3.accessor.Accessor	ルックアップしたデータアクセス(データアクセスの実装インターフェースをキャストしていないアクセサ)
     * @see jp.co.weltavo.cb3.accessor.DataAccessContext#lookup(java.lang.String)
     */
    public Accessor lookup(String key) {
        // 設定キーが存在しない場合、例外をスローする
        if (this.dataAccessors.get(key) == null) {
            // A key that is present but mapped to null is handled the same as an absent key; the
            // message carries the application context file path and the key.
            throw new ConfigFileDefinitionException(MESSAGE.getErrorMessage("ACCESSOR.002", "CB3.ACCESSOR.001",
                    CB3BeanFactory.getInstance().getApplicationContextFilePath(), key));
        }

        return this.dataAccessors.get(key);
    }

    /**
     * データアクセスの解放.<br>
     * 
     * <pre>
     * 各データアクセスの解放処理の呼び出しをおこなう
     * </pre>
     * @see jp.co.weltavo.cb3.accessor.DataAccessContextLifeCycle#release()
     */
    public void release() {
        // データアクセスオブジェクトのリリース
        for (String key : this.dataAccessors.keySet()) {
            ((AccessorsLifeCycle) this.dataAccessors.get(key)).release();
        }
    }
}
