package jp.co.weltavo.cb3.accessor;

/**
 * 
 * データアクセスインタフェース
 * データファイルを操作するインタフェースの定義をしたもの
 * このインタフェースを継承するインタフェースを実装し、ビジネスロジックから呼び出す
 * <pre>
 *  記述例
 *  Accessor dataAccessor = DataAccessPoolContext.lookup(ACCESSOR名);
 *  RecordReader rs = ((RecordReaderAccessor)dataAccessor).readRecord(データファイル名);
 *  while(rs.next()){
 *      String userKey = rs.getString("user_id");
 *      String cd = rs.getString("cd");
 *      String nm = rs.getString("nm");
 *      つづく・・・
 *</pre>
 *
 */
public interface Accessor {
}
