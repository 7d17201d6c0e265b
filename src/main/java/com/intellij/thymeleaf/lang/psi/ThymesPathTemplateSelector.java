/*
 * Tree node for a template path selector, exposing its template names and fragment parameter names
 * as child lists.
 */
package com.intellij.thymeleaf.lang.psi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ThymesPathTemplateSelector extends ThymeleafPsiCompositeElement {

  @NotNull
  List<ThymesTemplateFragmentParamName> getTemplateFragmentParamNameList();

  @NotNull
  List<ThymesTemplateName> getTemplateNameList();

}
