// Stand-in for the IDE platform's InjectedLanguageManager: runs the registered injectors on a host, once per host.
package com.intellij.lang.injection;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.List;
import java.util.function.BiConsumer;

public class InjectedLanguageManager {
  private final Project project;

  private InjectedLanguageManager(Project project) {
    this.project = project;
  }

  public static InjectedLanguageManager getInstance(Project project) {
    return new InjectedLanguageManager(project);
  }

  @SuppressWarnings("unchecked")
  public void enumerate(PsiElement host, BiConsumer<PsiFile, List<?>> visitor) {
    ASTNode node = host.getNode();
    if (node.injected == null) {
      MultiHostRegistrar registrar = new MultiHostRegistrar(project);
      for (MultiHostInjector injector : project.<MultiHostInjector>getExtensions("multiHostInjector")) {
        if (injector.elementsToInjectIn().stream().anyMatch(c -> c.isInstance(host))) {
          injector.getLanguagesToInject(registrar, host);
        }
      }
      // Results stay on the node for good and each file is given with the host in place of the
      // IDE's shreds.
      node.injected = registrar.files;
    }
    for (PsiFile file : (List<PsiFile>)node.injected) visitor.accept(file, List.of(host));
  }
}
