// Stand-in for the IDE platform's CommonClassNames.
package com.intellij.psi;

public interface CommonClassNames {
  String JAVA_UTIL_MAP = "java.util.Map";
}
