/*
 * PSI node for a T(...) type reference; the class name inside the parentheses is parsed as an EL
 * expression.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesElExpression;
import com.intellij.thymeleaf.lang.psi.ThymesSpringElTypesExpression;

public class ThymesSpringElTypesExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesSpringElTypesExpression {

  public ThymesSpringElTypesExpressionImpl(ASTNode node) {
    super(node);
  }

  /**
   * Returns that inner expression, for example the ELVariable for java.lang.Math, or null if it is
   * absent.
   */
  public ThymesElExpression getElExpression() {
    return findChildByClass(ThymesElExpression.class);
  }

}
