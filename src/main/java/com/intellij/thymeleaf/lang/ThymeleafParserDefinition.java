/*
 * Connects the shared lexer and parser to the platform once for each expression language. Each
 * nested subclass fixes one language and gets its own FILE root type, and ThymeleafParser.parse
 * reads that root's language to pick its entry rule. Creating elements is delegated to the factory
 * stored on each parser node type.
 */
package com.intellij.thymeleaf.lang;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

public class ThymeleafParserDefinition implements ParserDefinition {
  /**
   * Made per instance, so every language has a distinct root type.
   */
  private final IElementType file;

  private ThymeleafParserDefinition(Language language) {
    file = new IElementType("FILE", language);
  }

  @Override
  public Lexer createLexer(Project project) {
    // Returns a new lexer on every call, because the lexer keeps its position and brace stack in
    // fields.
    return new ThymeleafLexer();
  }

  @Override
  public PsiParser createParser(Project project) {
    // Returns a new parser on every call, because the parser keeps the builder and mode flag in
    // fields.
    return new ThymeleafParser();
  }

  @Override
  public IElementType getFileNodeType() {
    return file;
  }

  @Override
  public PsiFile createFile(FileViewProvider viewProvider) {
    // The file takes the root type's language, so files of different variants stay distinguishable
    // while sharing one file type.
    return new ThymeleafPsiFile(viewProvider, file.getLanguage());
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    // Every non-root node built by ThymeleafParser is a ThymesElementType, and any other node type
    // would fail this cast.
    return ((ThymeleafParser.ThymesElementType)node.getElementType()).factory.apply(node);
  }

  public static class Expressions extends ThymeleafParserDefinition {
    public Expressions() {
      super(ThymeleafLanguage.EXPRESSIONS);
    }
  }

  public static class Url extends ThymeleafParserDefinition {
    /**
     * URL text has no branch of its own in parse and goes through the general list rule.
     */
    public Url() {
      super(ThymeleafLanguage.URL_EXPRESSIONS);
    }
  }

  public static class Each extends ThymeleafParserDefinition {
    public Each() {
      super(ThymeleafLanguage.EACH_EXPRESSIONS);
    }
  }

  public static class Templates extends ThymeleafParserDefinition {
    public Templates() {
      super(ThymeleafLanguage.TEMPLATES_EXPRESSIONS);
    }
  }

  public static class Fragment extends ThymeleafParserDefinition {
    public Fragment() {
      super(ThymeleafLanguage.TEMPLATES_FRAGMENT_EXPRESSIONS);
    }
  }
}
