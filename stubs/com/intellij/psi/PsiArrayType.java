// Stand-in for the IDE platform's PsiArrayType.
package com.intellij.psi;

public class PsiArrayType extends PsiType {
  private final PsiType component;

  public PsiArrayType(PsiType component) {
    super(component.getCanonicalText() + "[]");
    this.component = component;
  }

  public PsiType getComponentType() {
    return component;
  }
}
