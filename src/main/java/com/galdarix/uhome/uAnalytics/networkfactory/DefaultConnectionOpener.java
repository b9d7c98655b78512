package com.galdarix.uhome.uAnalytics.networkfactory;

/**
 * Adds nothing to PostConnectionOpener. RetryHttpClient's two-argument constructor uses it as the
 * connection opener.
 */
class DefaultConnectionOpener extends PostConnectionOpener
{
}
