// Stand-in for the IDE platform's PsiTypesUtil.
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

public class PsiTypesUtil {
  public static PsiClassType getClassType(PsiClass c) {
    return (PsiClassType)PsiType.of(c.clazz());
  }
}
