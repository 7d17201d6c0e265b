// Stand-in for the IDE platform's MethodReferencesSearch: calls by name in *.java files.
package com.intellij.psi.search.searches;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.*;
import com.intellij.psi.search.*;
import com.intellij.util.Query;
import java.nio.file.*;
import java.util.*;

public class MethodReferencesSearch {
  public static Query<PsiReference> search(PsiMethod method, SearchScope scope, boolean strict) {
    List<PsiReference> calls = new ArrayList<>();
    try (var files = Files.walk(((GlobalSearchScope)scope).getProject().getBasePath())) {
      for (Path file : files.filter(p -> p.toString().endsWith(".java")).toList()) {
        // Calls match by method name alone and strict is ignored, so same-named methods of any
        // class count; the platform resolves each call.
        new JavaParser().parse(file).getResult().ifPresent(unit -> unit.findAll(MethodCallExpr.class).stream()
          .filter(c -> c.getNameAsString().equals(method.getName())).forEach(c -> calls.add(new Call(c, method))));
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return new Query<>(calls);
  }

  public record Call(MethodCallExpr call, PsiMethod method) implements PsiElement, PsiReference {
    public ASTNode getNode() {
      return null;
    }

    public PsiElement getElement() {
      return this;
    }

    public TextRange getRangeInElement() {
      return TextRange.from(0, call.toString().length());
    }

    public PsiElement resolve() {
      return method;
    }
  }
}
