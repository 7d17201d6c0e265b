/*
 * PSI node for a *{...} selection expression, which evaluates against the enclosing th:object.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesElExpression;
import com.intellij.thymeleaf.lang.psi.ThymesSelectionsExpression;

public class ThymesSelectionsExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesSelectionsExpression {

  public ThymesSelectionsExpressionImpl(ASTNode node) {
    super(node);
  }

  /**
   * Returns the first direct ThymesElExpression child, or null; for *{n} that child is the
   * ELVariable n.
   */
  public ThymesElExpression getElExpression() {
    return findChildByClass(ThymesElExpression.class);
  }

}
