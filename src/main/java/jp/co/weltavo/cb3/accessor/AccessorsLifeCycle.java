package jp.co.weltavo.cb3.accessor;

/**
 * データアクセスのライフサイクルインタフェース
 *
 */
public interface AccessorsLifeCycle {

    /**
     * データアクセスの解放
     */
    public void release();

    /**
     * データアクセスの設定の実行
     * @param key データアクセスキー
     */
    public void initialize(String key);

}
