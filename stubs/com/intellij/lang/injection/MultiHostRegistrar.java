// Stand-in for the IDE platform's MultiHostRegistrar: parses each place with its language's parser definition.
package com.intellij.lang.injection;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;

import java.util.ArrayList;
import java.util.List;

public class MultiHostRegistrar {
  final List<PsiFile> files = new ArrayList<>();
  private final Project project;
  private Language language;
  private String text;
  private PsiLanguageInjectionHost host;

  MultiHostRegistrar(Project project) {
    this.project = project;
  }

  public MultiHostRegistrar startInjecting(Language language) {
    this.language = language;
    return this;
  }

  public MultiHostRegistrar addPlace(String prefix, String suffix, PsiLanguageInjectionHost host, TextRange range) {
    this.host = host;
    // The prefix and suffix are ignored and a later place replaces an earlier one, whereas the IDE
    // joins every place, with its prefix and suffix, into one injected text.
    text = range.substring(host.getText());
    return this;
  }

  public void doneInjecting() {
    ParserDefinition definition = (ParserDefinition)project.getExtensions("lang.parserDefinition:" + language.getID()).get(0);
    PsiBuilder builder = new PsiBuilder(definition.createLexer(project), text, definition::createElement);
    ASTNode root = definition.createParser(project).parse(definition.getFileNodeType(), builder);
    files.add(definition.createFile(new FileViewProvider(project, host, root)));
  }
}
