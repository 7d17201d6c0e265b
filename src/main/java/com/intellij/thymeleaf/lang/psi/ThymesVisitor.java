/*
 * Visitor with hooks for variables, path selectors and init expressions. Each hook defaults to
 * visitElement, so a subclass overrides only the ones it handles.
 */
package com.intellij.thymeleaf.lang.psi;

import com.intellij.psi.PsiElementVisitor;

public class ThymesVisitor extends PsiElementVisitor {

  public void visitELVariable(ThymesELVariable o) {
    visitElement(o);
  }

  public void visitPathTemplateSelector(ThymesPathTemplateSelector o) {
    visitElement(o);
  }

  public void visitVariableInitExpression(ThymesVariableInitExpression o) {
    visitElement(o);
  }

}
