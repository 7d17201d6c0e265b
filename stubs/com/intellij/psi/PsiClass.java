// Stand-in for the IDE platform's PsiClass: a loaded class.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import java.util.Arrays;

public record PsiClass(Class<?> clazz) implements PsiElement {
  public ASTNode getNode() {
    return null;
  }

  public PsiMethod[] findMethodsByName(String name, boolean checkBases) {
    // With checkBases only public methods count here, whereas the IDE's PsiClass finds every own
    // and inherited method.
    return Arrays.stream(checkBases ? clazz.getMethods() : clazz.getDeclaredMethods())
      .filter(m -> !m.isBridge() && m.getName().equals(name)).map(PsiMethod::new).toArray(PsiMethod[]::new);
  }

  public PsiField findFieldByName(String name, boolean checkBases) {
    try {
      return new PsiField(checkBases ? clazz.getField(name) : clazz.getDeclaredField(name));
    } catch (NoSuchFieldException e) {
      return null;
    }
  }

  public String toString() {
    return clazz.toString();
  }
}
