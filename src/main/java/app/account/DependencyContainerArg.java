package app.account;

/**
 * The unused argument that DependencyContainer and its components take; every caller passes null.
 */
public final class DependencyContainerArg {
}
