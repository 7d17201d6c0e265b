/*
 * Node class created for MUL (*, /, %, div, mod); it adds nothing to the composite base.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesELBinaryMultiplyExpression;

public class ThymesELBinaryMultiplyExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesELBinaryMultiplyExpression {

  public ThymesELBinaryMultiplyExpressionImpl(ASTNode node) {
    super(node);
  }

}
