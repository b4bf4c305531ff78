// Stand-in for the Aztec rich-text editor library (org.wordpress.aztec, WordPress-Aztec-Android),
// which no registry here serves. Not the library: only what the app calls.
package org.wordpress.aztec;

/** A text format that a toolbar button applies. */
public interface ITextFormat {
}
