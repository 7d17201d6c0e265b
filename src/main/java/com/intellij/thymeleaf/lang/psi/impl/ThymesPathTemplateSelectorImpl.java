/*
 * Tree element behind a template path selector, built around a parser node. It routes Thymeleaf
 * visitors to their own callback and collects its typed children on each call.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.thymeleaf.lang.psi.ThymesPathTemplateSelector;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateFragmentParamName;
import com.intellij.thymeleaf.lang.psi.ThymesTemplateName;
import com.intellij.thymeleaf.lang.psi.ThymesVisitor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ThymesPathTemplateSelectorImpl extends ThymeleafPsiCompositeElementImpl implements ThymesPathTemplateSelector {

  public ThymesPathTemplateSelectorImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull ThymesVisitor visitor) {
    visitor.visitPathTemplateSelector(this);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // A Thymeleaf visitor gets visitPathTemplateSelector; any other visitor falls back to the
    // generic handling of the parent class.
    if (visitor instanceof ThymesVisitor) accept((ThymesVisitor)visitor);
    else super.accept(visitor);
  }

  @NotNull
  public List<ThymesTemplateFragmentParamName> getTemplateFragmentParamNameList() {
    // Only direct children of this type are collected, in document order; the list is empty when
    // there are none.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, ThymesTemplateFragmentParamName.class);
  }

  @NotNull
  public List<ThymesTemplateName> getTemplateNameList() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, ThymesTemplateName.class);
  }
}
