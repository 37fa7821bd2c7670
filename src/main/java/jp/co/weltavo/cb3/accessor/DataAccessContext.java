package jp.co.weltavo.cb3.accessor;

/**
 * データアクセスインターフェース<br>
 * 
 * @see jp.co.weltavo.cb3.accessor.DataAccessContextImpl
 * 
 */
public interface DataAccessContext {


    /**
     * <pre>
     * データアクセスの取得<br>
     * 指定されたデータアクセスIDをもとにデータアクセスを取得する<br>
     * このメソッドの引数がnullの場合の動作は未定義<br>
     * <code>accessorName</code>にnull及び空文字を渡さないように実装しなくてはならない。
     * <b>※NullPointerExceptionをスローしてもよい</b><br>
     * </pre>
     * @param	accessorName	ビジネスロジックからの呼び出しに利用するデータアクセスキー
     * @return	jp.co.weltavo.cb3.accessor.Accessor
     */
    public Accessor lookup(String accessorName);

}
