/*
 * PSI node for a template path, such as fragments/footer in fragments/footer :: copy; it only
 * wraps its node.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateName;

public class ThymesTemplateNameImpl extends ThymeleafPsiCompositeElementImpl implements ThymesTemplateName {

  public ThymesTemplateNameImpl(ASTNode node) {
    super(node);
  }

}
