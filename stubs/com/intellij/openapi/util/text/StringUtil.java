// Stand-in for the IDE platform's StringUtil.
package com.intellij.openapi.util.text;

public class StringUtil {
  public static boolean isNotEmpty(String s) {
    return s != null && !s.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.isBlank();
  }

  public static String toLowerCase(String s) {
    // Uses the default locale here; the IDE's StringUtil lowers case without regard to locale.
    return s.toLowerCase();
  }

  public static String substringAfter(String text, String sub) {
    int i = text.indexOf(sub);
    return i < 0 ? null : text.substring(i + sub.length());
  }
}
