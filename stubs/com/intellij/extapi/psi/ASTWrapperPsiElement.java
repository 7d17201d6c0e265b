// Stand-in for the IDE platform's ASTWrapperPsiElement: the PSI of one ASTNode.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;

import java.util.Objects;

public class ASTWrapperPsiElement implements PsiElement {
  private final ASTNode node;

  public ASTWrapperPsiElement(ASTNode node) {
    this.node = node;
    node.psi = this;
  }

  @Override
  public ASTNode getNode() {
    return node;
  }

  protected <T> T findChildByClass(Class<T> aClass) {
    for (PsiElement child : getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }

  protected <T> T findNotNullChildByClass(Class<T> aClass) {
    return Objects.requireNonNull(findChildByClass(aClass));
  }

  /**
   * Only the class name is given here; the platform also appends the node's element type.
   */
  @Override
  public String toString() {
    return getClass().getSimpleName();
  }
}
