/*
 * Node class created for COND (or, and and comparisons); it adds nothing to the composite base.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesELBinaryConditionExpression;

public class ThymesELBinaryConditionExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesELBinaryConditionExpression {

  public ThymesELBinaryConditionExpressionImpl(ASTNode node) {
    super(node);
  }

}
