package jp.co.weltavo.cb3.accessor;

/**
 * 
 * データアクセスコンテキスト.<br>
 *
 */
public interface DataAccessContextLifeCycle {

    /**
     * 
     * <pre>
     * データアクセスコンテキストの解放.<br>
     * 実装者は、データアクセスオブジェクトの各データ管理システム接続に関する解放処理を記述すること<br>
     * 後処理を前提とするデータアクセスコンテキストの定義された解放処理<br>
     * </pre>
     */
    public void release();

}
