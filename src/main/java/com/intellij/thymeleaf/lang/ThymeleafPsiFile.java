/*
 * File node for parsed expressions. Its language comes from the parser definition's root type,
 * while its file type is always the shared expressions type.
 */
package com.intellij.thymeleaf.lang;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;

public class ThymeleafPsiFile extends PsiFileBase {
  public ThymeleafPsiFile(FileViewProvider viewProvider, Language language) {
    super(viewProvider, language);
  }

  @Override
  public FileType getFileType() {
    return ThymeleafExpressionsFileType.INSTANCE;
  }
}
