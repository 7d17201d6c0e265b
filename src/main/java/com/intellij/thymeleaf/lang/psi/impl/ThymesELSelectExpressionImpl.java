/*
 * Node for a member access such as a.b, where the qualifier comes first and the member name last.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.thymeleaf.lang.psi.ThymesELSelectExpression;
import com.intellij.thymeleaf.lang.psi.ThymesELVariable;

public class ThymesELSelectExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesELSelectExpression {

  public ThymesELSelectExpressionImpl(ASTNode node) {
    super(node);
  }

  public ThymesELVariable getField() {
    // The member is the last child, which is the name parsed after the dot. The result is null
    // when that child is not a variable.
    PsiElement[] children = getChildren();
    return children[children.length - 1] instanceof ThymesELVariable field ? field : null;
  }

}
