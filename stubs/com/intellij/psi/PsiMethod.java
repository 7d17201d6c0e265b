// Stand-in for the IDE platform's PsiMethod: a reflected method.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import java.lang.reflect.Method;

public record PsiMethod(Method method) implements PsiElement {
  public ASTNode getNode() {
    return null;
  }

  public String getName() {
    return method.getName();
  }

  public PsiType getReturnType() {
    return PsiType.of(method.getGenericReturnType());
  }

  public PsiParameterList getParameterList() {
    return new PsiParameterList(method.getParameterCount());
  }

  /**
   * Gives the reflected signature, unlike the platform's PsiMethod:name form.
   */
  public String toString() {
    return method.toString();
  }
}
