/*
 * Declares an empty package-private class with no members.
 */
package com.selmedor.framework.widget;

class EmptyPlaceholder {
}
