// Stand-in for the IDE platform's XmlRecursiveElementVisitor: visits a subtree.
package com.intellij.psi;

public class XmlRecursiveElementVisitor extends XmlElementVisitor {
  @Override
  public void visitElement(PsiElement element) {
    element.acceptChildren(this);
  }
}
