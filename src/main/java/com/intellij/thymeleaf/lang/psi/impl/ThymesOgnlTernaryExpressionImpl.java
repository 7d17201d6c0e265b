/*
 * PSI node for a condition ? then : else expression; its three parts are reached only through the
 * generic PSI tree.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesOgnlTernaryExpression;

public class ThymesOgnlTernaryExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesOgnlTernaryExpression {

  public ThymesOgnlTernaryExpressionImpl(ASTNode node) {
    super(node);
  }

}
