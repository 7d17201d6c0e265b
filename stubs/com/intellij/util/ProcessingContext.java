// Stand-in for the IDE platform's ProcessingContext.
package com.intellij.util;

public class ProcessingContext {
}
