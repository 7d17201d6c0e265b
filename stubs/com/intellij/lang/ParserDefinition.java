// Stand-in for the IDE platform's ParserDefinition: what the host parses a language's text with.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

/**
 * Only these five methods are declared here; the IDE's interface also requires the comment and
 * string literal token sets.
 */
public interface ParserDefinition {
  Lexer createLexer(Project project);

  PsiParser createParser(Project project);

  IElementType getFileNodeType();

  PsiFile createFile(FileViewProvider viewProvider);

  PsiElement createElement(ASTNode node);
}
