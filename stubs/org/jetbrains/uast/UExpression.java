// Stand-in for the IDE platform's UExpression: a JavaParser expression.
package org.jetbrains.uast;

import com.github.javaparser.ast.expr.Expression;

public class UExpression {
  final Expression e;

  UExpression(Expression e) {
    this.e = e;
  }
}
