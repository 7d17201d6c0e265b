/*
 * Defines the closed set of expression languages. Each one picks a different entry rule in
 * ThymeleafParser.parse, and the URL variant shares the default rule with EXPRESSIONS.
 */
package com.intellij.thymeleaf.lang;

import com.intellij.lang.Language;

public class ThymeleafLanguage extends Language {
  public static final ThymeleafLanguage EXPRESSIONS = new ThymeleafLanguage("ThymesExpressions");
  public static final ThymeleafLanguage EACH_EXPRESSIONS = new ThymeleafLanguage("ThymesEachExpressions");
  public static final ThymeleafLanguage URL_EXPRESSIONS = new ThymeleafLanguage("ThymesUrlExpressions");
  public static final ThymeleafLanguage TEMPLATES_EXPRESSIONS = new ThymeleafLanguage("ThymesTemplatesExpressions");
  public static final ThymeleafLanguage TEMPLATES_FRAGMENT_EXPRESSIONS = new ThymeleafLanguage("ThymesTemplatesFragmentExpressions");

  /**
   * The private constructor keeps the set closed, which lets parse compare languages by identity
   * with ==.
   */
  private ThymeleafLanguage(String id) {
    super(id);
  }
}
