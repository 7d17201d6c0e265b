/*
 * Defines the one file type that every expression file reports, whichever language variant parsed
 * it.
 */
package com.intellij.thymeleaf.lang;

import com.intellij.openapi.fileTypes.FileType;

public class ThymeleafExpressionsFileType implements FileType {
  public static final ThymeleafExpressionsFileType INSTANCE = new ThymeleafExpressionsFileType();

  @Override
  public String getName() {
    return "ThymeleafExpressions";
  }
}
