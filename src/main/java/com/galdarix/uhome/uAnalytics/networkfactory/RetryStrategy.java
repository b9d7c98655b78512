/*
 * Declares no methods; RetryHttpClient keeps one in its retryStrategy field.
 */
package com.galdarix.uhome.uAnalytics.networkfactory;

public interface RetryStrategy
{
}
