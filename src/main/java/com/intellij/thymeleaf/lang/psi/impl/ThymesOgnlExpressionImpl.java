/*
 * PSI node for a ${...} expression that wraps one EL expression, shown as Ognl(ELVariable) for
 * ${x} in the test trees.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesElExpression;
import com.intellij.thymeleaf.lang.psi.ThymesOgnlExpression;

public class ThymesOgnlExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesOgnlExpression {

  public ThymesOgnlExpressionImpl(ASTNode node) {
    super(node);
  }

  /**
   * Returns the first direct ThymesElExpression child, or null when there is none.
   */
  public ThymesElExpression getElExpression() {
    return findChildByClass(ThymesElExpression.class);
  }

}
