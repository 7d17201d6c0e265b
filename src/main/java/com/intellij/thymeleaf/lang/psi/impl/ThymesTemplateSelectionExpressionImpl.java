/*
 * PSI node for a whole template selection such as fragments/footer :: copy(p=${q}); its children
 * are the name selector, the fragment name and a parameter list.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.thymeleaf.lang.psi.ThymesElExpression;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateSelectionExpression;

import java.util.List;

public class ThymesTemplateSelectionExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesTemplateSelectionExpression {

  public ThymesTemplateSelectionExpressionImpl(ASTNode node) {
    super(node);
  }

  /**
   * Collects only the direct children that are ThymesElExpression, in source order; it gives an
   * empty list, not null, when there are none.
   */
  public List<ThymesElExpression> getElExpressionList() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, ThymesElExpression.class);
  }

}
