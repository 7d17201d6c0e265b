/*
 * Node class created for DEFAULT (a ?: b); it adds nothing to the composite base.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesDefaultConditionalExpression;

public class ThymesDefaultConditionalExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesDefaultConditionalExpression {

  public ThymesDefaultConditionalExpressionImpl(ASTNode node) {
    super(node);
  }

}
