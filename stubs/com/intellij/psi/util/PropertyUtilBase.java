// Stand-in for the IDE platform's PropertyUtilBase.
package com.intellij.psi.util;

import com.intellij.psi.*;
import java.lang.reflect.Modifier;
import java.util.stream.Stream;

public class PropertyUtilBase {
  public static PsiType getPropertyType(PsiMethod m) {
    String n = m.getName();
    Class<?> r = m.method().getReturnType();
    boolean getter = n.matches("get.+") && r != void.class || n.matches("is.+") && r == boolean.class;
    // Setters give null here, while the platform returns their parameter type.
    return getter && m.method().getParameterCount() == 0 ? m.getReturnType() : null;
  }

  public static PsiMethod findPropertyGetter(PsiClass c, String property, boolean isStatic, boolean checkBases) {
    String s = Character.toUpperCase(property.charAt(0)) + property.substring(1);
    return Stream.of("get", "is").flatMap(p -> Stream.of(c.findMethodsByName(p + s, checkBases)))
      .filter(m -> Modifier.isStatic(m.method().getModifiers()) == isStatic && getPropertyType(m) != null).findFirst().orElse(null);
  }
}
