/*
 * Empty sealed base class; only this module can declare direct subclasses.
 */
package unnamed

public sealed class SealedBase {}
