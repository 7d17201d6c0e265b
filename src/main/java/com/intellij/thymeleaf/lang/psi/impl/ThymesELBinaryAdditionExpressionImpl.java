/*
 * Node class created for ADD (+ and -); it adds nothing to the composite base.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesELBinaryAdditionExpression;

public class ThymesELBinaryAdditionExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesELBinaryAdditionExpression {

  public ThymesELBinaryAdditionExpressionImpl(ASTNode node) {
    super(node);
  }

}
