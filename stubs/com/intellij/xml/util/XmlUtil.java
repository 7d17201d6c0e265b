// Stand-in for the IDE platform's XmlUtil: qualified names.
package com.intellij.xml.util;

public class XmlUtil {
  public static String findPrefixByQualifiedName(String name) {
    int colon = name.indexOf(':');
    return colon < 0 ? "" : name.substring(0, colon);
  }
}
