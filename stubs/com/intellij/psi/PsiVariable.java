// Stand-in for the IDE platform's PsiVariable.
package com.intellij.psi;

public interface PsiVariable extends PsiElement {
  PsiType getType();

  String getName();
}
