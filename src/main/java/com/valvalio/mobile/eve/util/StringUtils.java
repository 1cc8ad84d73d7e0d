package com.valvalio.mobile.eve.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

/**
 * 字串相关的实用方法
 * 
 */
 
public class StringUtils {

  /**
   * 设置颜色格式,index之前使用color1,index之后使用color2
   * @param source
   * @param color1
   * @param color2
   * @param index1
   * @return
   */
  public static SpannableStringBuilder setColorFormat(String source,int color1,int color2,int index1){
    // color1 covers [0, index1) and color2 covers [index1, length). Example: "abcdef" with index1
    // 2 colors "ab" with color1 and "cdef" with color2. index1 must lie between 0 and
    // source.length(), or setSpan throws.
    SpannableStringBuilder style=new SpannableStringBuilder(source);
    style.setSpan(new ForegroundColorSpan(color1),0,index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.setSpan(new ForegroundColorSpan(color2),index1,source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return style;
  }
  /**
   * 为字符串添加属性
   * @param source
   * @param index1
   * @param index2
   * @param style
   * @return
   */
  public static SpannableStringBuilder setColor(String source,int index1,int index2,CharacterStyle style){
        SpannableStringBuilder builder=new SpannableStringBuilder(source);
        // INCLUSIVE_EXCLUSIVE means text inserted at index1 takes the style and text inserted at
        // index2 does not.
        builder.setSpan(style,index1, index2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
  }
  
  /**
   * 为SpannableStringBuilder添加属性
   * @param source
   * @param index1
   * @param index2
   * @param style
   * @return
   */
  public static SpannableStringBuilder setColor(SpannableStringBuilder source,int index1,int index2,CharacterStyle style){
        // Changes the builder passed in and returns that same instance.
        source.setSpan(style,index1, index2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return source;
  }

    /**
     * For lTrim blank(" ")
     * 
     * @param sStr
     * @return String
     */
    public static String ltrim(String sStr) {
        if ((sStr != null) && sStr.length() != 0) {
            int i = 0;
            // Any char <= ' ' counts as blank, including tab and newline, as in String.trim. Null
            // and "" are returned as they are.
            for (; i < sStr.length() && (sStr.charAt(i) <= ' '); i++) {
                ;
            }
            return sStr.substring(i);
        } else {
            return sStr;
        }
    }

    /**
     * For rTrim blank(" ")
     * 
     * @param sStr
     * @return String
     */
    public static String rtrim(String sStr) {
        if ((sStr != null) && sStr.length() != 0) {
            int i = sStr.length();
            // Scans back from the end, so an all-blank string gives "".
            for (; i > 0 && (sStr.charAt(i - 1) <= ' '); i--) {
                ;
            }
            return sStr.substring(0, i);
        } else {
            return sStr;
        }
    }

    /**
     * For Trim blank(" ")
     * 
     * @param sStr
     * @return String
     */
    public static String trim(String sStr) {
        return rtrim(ltrim(sStr));
    }

    /**
     * 判断字符串是否为空,<br>
     * 若为null,则返回true;<br>
     * 若为"",则返回true;<br>
     * 若special!=null 且 sStr == special,则返回true;<br>
     * 其它情况,则返回false;<br>
     * <br>
     * demo如下:<br>
     * <code> isEmpty(null, null) => true <br>
     *   isEmpty("", null) => true <br>
     *   isEmpty("-1", "-1") => true <br>
     * </code>
     * 
     * @param sStr
     * @param special
     * @return boolean
     */
    public static boolean isEmpty(String sStr, String special) {
        if (special == null) {
            if (sStr == null || sStr.length() == 0) {
                return true;
            }
            return false;
        } else {
            // The match with special is exact and case-sensitive, with no trimming.
            if (sStr == null || sStr.length() == 0 || sStr.equals(special)) {
                return true;
            }
            return false;
        }
    }

    /**
     * 判断字符串是否为数值型的字符串<br>
     * 此字符串可以为正或负的小数或整数<br>
     * 例如："-1","0.1"为有效字符串；
     * "ab","-.","1.-","1..111","1.11.111"等为无效非数值字符串<br>
     * 
     * @param sStr
     * @return boolean
     */
    public static boolean isNumber(String sStr) {
        // Together the two patterns accept "1.", ".5" and "+3" but reject "." and "-.", since each
        // needs a digit on at least one side of the dot. There is no exponent form and no spaces.
        return sStr != null
                && (sStr.matches("[+-]?[0-9]+\\.?[0-9]*") || sStr.matches("[+-]?[0-9]*\\.?[0-9]+"));
    }

    /**
     * 判断字符串是否为整型的字符串<br>
     * 此字符串可以为正或负的整数<br>
     * 例如："-1"为有效字符串；
     * "ab","-.","1.-","1..111","1.11.111","0.1"等为无效非数值字符串<br>
     * 
     * @param sStr
     * @return boolean
     */
    public static boolean isInteger(String sStr) {
        // There is no length limit, so a matching string can still overflow when parsed.
        return sStr != null && sStr.matches("[+-]?[0-9]+");
    }

    /**
     * 判断字符串是否为自然数的字符串<br>
     * 此字符串可以为正整数<br>
     * 例如："1","123"为有效字符串；
     * "ab","-.","1.-","1..111","1.11.111","0.1","-1","-123"等为无效非数值字符串<br>
     * 
     * @param sStr
     * @return boolean
     */
    public static boolean isNaturalNumber(String sStr) {
        // "0", "+0" and leading zeros also match.
        return sStr != null && sStr.matches("\\+?[0-9]+");
    }

    /**
     * 判断字符串是否为boolean型的字符串<br>
     * <br>
     * 例如："false","true"为有效字符串；
     * 而"1","ASDA"等为无效非boolean字符串<br>
     * 
     * @param sStr
     * @return boolean
     */
    public static boolean isBoolean(String sStr) {
        // Case-sensitive: "True" and "FALSE" give false.
        return sStr != null && ("true".equals(sStr) || "false".equals(sStr));
    }

    /**
     * 判断字符串是否为字母组成的字符串<br>
     * <br>
     * 例如："cccc"为有效字符串；而"1"等为无效非字母字符串<br>
     * 
     * @param sStr
     * @return boolean
     */
    public static boolean isLetters(String sStr) {
        // ASCII letters only. "" gives false because + needs at least one char.
        return sStr != null && sStr.matches("[a-zA-Z]+");
    }

   /**
    * 判断字符串 str中是否包含字符串 value
    * @param str
    * @param value
    * @return
    */
    public static boolean contains(String str,String value){
	// An empty value gives false here, while String.contains would give true.
	if (str==null || value==null || "".equals(value)) return false;
	return str.indexOf(value)==-1?false:true;
    }
}
