package jp.co.weltavo.cb3.accessor.fileaccess.xml;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * XMLの開始タグに含まれる属性情報を保持するクラスです.
 * </p>
 * @see jp.co.weltavo.cb3.accessor.fileaccess.xml.XMLAttribute
 * @see jp.co.weltavo.cb3.accessor.fileaccess.xml.XMLElement
 */
public class XMLAttributes {

    /**
     * 内部属性マップ.
     */
    private Map<String, XMLAttribute> attributeMap = new LinkedHashMap<String, XMLAttribute>();

    /**
     * 指定されたキー(属性名)に一致する属性情報を取得します.
     * @param name 対象属性名
     * @return 対象属性情報(対象属性名に一致する情報がない場合はnullを返却します.)
     */
    public XMLAttribute getAttribute(final String name) {

        // Returns null both when the name was never put and when a null attribute was stored under
        // it; the map cannot tell them apart here.
        return attributeMap.get(name);
    }

    /**
     * 属性情報を追加します.
     * <p>
     * 内部的には疑似Mapとして保持されるため属性名が重複する要素は上書きされます.
     * </p>
     * @param attribute 属性情報
     */
    public void putAttribute(final XMLAttribute attribute) {

        // A repeated name replaces the earlier entry but keeps its original insertion position in
        // the LinkedHashMap, so iteration order stays first-seen order.
        attributeMap.put(attribute.getName(), attribute);
    }

    /**
     * 属性が1件も登録されていないかチェックします.
     * @return 属性が1件も登録されていない場合はtrue, そうでない場合はfalseを返却します.
     */
    public boolean isEmpty() {

        return attributeMap.isEmpty();
    }

    /**
     * 属性件数を返却します.
     * @return 属性件数
     */
    public int size() {

        return attributeMap.size();
    }

    /**
     * 属性名の一覧をSetとして返却します.
     * @return 属性名一覧
     */
    public Set<String> keySet() {

        // These are live views of the internal map, not copies; removing through them changes this
        // object.
        return attributeMap.keySet();
    }

    /**
     * 属性名とその値のMap.Entryの一覧をSetとして返却します.
     * @return 属性一覧
     */
    public Set<Map.Entry<String, XMLAttribute>> entrySet() {

        return attributeMap.entrySet();
    }

    /**
     * 属性値の一覧を返却します.
     * @return 属性値の一覧
     */
    public Collection<XMLAttribute> values() {

        return attributeMap.values();
    }
}
