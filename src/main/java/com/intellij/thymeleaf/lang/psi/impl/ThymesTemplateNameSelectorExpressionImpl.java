/*
 * Wraps the template-path part of a fragment selection and exposes its path selector.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesPathTemplateSelector;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateNameSelectorExpression;

public class ThymesTemplateNameSelectorExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesTemplateNameSelectorExpression {

  public ThymesTemplateNameSelectorExpressionImpl(ASTNode node) {
    super(node);
  }

  /**
   * Returns the first direct ThymesPathTemplateSelector child, or null; for fragments/footer that
   * child holds the TemplateName node.
   */
  public ThymesPathTemplateSelector getPathTemplateSelector() {
    return findChildByClass(ThymesPathTemplateSelector.class);
  }

}
