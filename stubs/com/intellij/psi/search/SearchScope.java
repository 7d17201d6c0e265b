// Stand-in for the IDE platform's SearchScope.
package com.intellij.psi.search;

public abstract class SearchScope {
}
