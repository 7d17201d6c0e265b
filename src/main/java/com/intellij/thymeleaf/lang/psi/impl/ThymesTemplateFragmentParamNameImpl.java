/*
 * PSI node for a parameter name in a fragment call, such as the p in copy(p=${q}).
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateFragmentParamName;

public class ThymesTemplateFragmentParamNameImpl extends ThymeleafPsiCompositeElementImpl implements ThymesTemplateFragmentParamName {

  public ThymesTemplateFragmentParamNameImpl(ASTNode node) {
    super(node);
  }

}
