/*
 * Node class created for UNARY (!, not or minus); it adds nothing to the composite base.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesELUnaryExpression;

public class ThymesELUnaryExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesELUnaryExpression {

  public ThymesELUnaryExpressionImpl(ASTNode node) {
    super(node);
  }

}
