/*
 * PSI node for a __${...}__ preprocessing expression; in the test trees it holds the inner Ognl
 * node and adds no accessors.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesOgnlPreprocessingExpression;

public class ThymesOgnlPreprocessingExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesOgnlPreprocessingExpression {

  public ThymesOgnlPreprocessingExpressionImpl(ASTNode node) {
    super(node);
  }

}
