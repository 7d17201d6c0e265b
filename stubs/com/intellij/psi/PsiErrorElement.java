// Stand-in for the IDE platform's PsiErrorElement: a parse error.
package com.intellij.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class PsiErrorElement extends ASTWrapperPsiElement {
  private final String description;

  public PsiErrorElement(ASTNode node, String description) {
    super(node);
    this.description = description;
  }

  public String getErrorDescription() {
    return description;
  }
}
