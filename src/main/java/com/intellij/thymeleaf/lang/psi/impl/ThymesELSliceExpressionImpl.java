/*
 * Node for a[i]. getFrom returns the first expression child, which is the indexed expression
 * whenever that expression produced a node of its own.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesELSliceExpression;
import com.intellij.thymeleaf.lang.psi.ThymesElExpression;

public class ThymesELSliceExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesELSliceExpression {

  public ThymesELSliceExpressionImpl(ASTNode node) {
    super(node);
  }

  public ThymesElExpression getFrom() {
    return findChildByClass(ThymesElExpression.class);
  }

}
